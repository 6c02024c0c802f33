package art.library.model.devices.colors.controller.RTZ32.configuration;

/**
 * Access of the microregulation (tables 65, 66 and 68)
 */
public class RTZ32_Configuration_Microregulation_Access
{
    public int number = 0;

    // Detection levels, percentage
    public int levelA = 0;

    public int levelB = 0;

    public int levelC = 0;

    // Phase of the access
    public int phase = 0;

    // Delay, in seconds
    public int delay = 0;

    public RTZ32_Configuration_Microregulation_Access()
    {
    }
}
