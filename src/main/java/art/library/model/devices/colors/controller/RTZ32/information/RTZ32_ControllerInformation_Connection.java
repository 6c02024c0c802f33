package art.library.model.devices.colors.controller.RTZ32.information;

/**
 * Network connection with an RTZ32 controller
 */
public class RTZ32_ControllerInformation_Connection
{
    public String address = null;

    // Port of the data channel (tables and status)
    public int dataPort = 0;

    // Port of the control channel (commands)
    public int controlPort = 0;

    // Timeouts, in milliseconds
    public int connectionTimeout = 5000;

    public int readTimeout = 5000;

    public RTZ32_ControllerInformation_Connection()
    {
    }
}
