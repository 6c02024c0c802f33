package art.library.model.devices.colors.controller.RTZ32.configuration;

/**
 * Programmable input (table 31): up to three type and code pairs
 */
public class RTZ32_Configuration_Input
{
    public int number = 0;

    public int type1 = 0;

    public int code1 = 0;

    public int type2 = 0;

    public int code2 = 0;

    public int type3 = 0;

    public int code3 = 0;

    public RTZ32_Configuration_Input()
    {
    }
}
