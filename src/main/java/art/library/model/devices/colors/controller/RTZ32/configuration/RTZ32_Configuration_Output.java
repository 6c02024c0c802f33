package art.library.model.devices.colors.controller.RTZ32.configuration;

/**
 * Programmable output (table 32)
 */
public class RTZ32_Configuration_Output
{
    public int number = 0;

    public int type = 0;

    public int code = 0;

    public RTZ32_Configuration_Output()
    {
    }
}
