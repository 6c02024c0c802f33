package art.library.model.devices.colors.controller.RTZ32.configuration;

/**
 * Group assigned to an impulse in the types of group 2 and 3 (tables 36 and 37)
 */
public class RTZ32_Configuration_GroupType
{
    public int impulse = 0;

    public int group = 0;

    public int type = 0;

    public RTZ32_Configuration_GroupType()
    {
    }
}
