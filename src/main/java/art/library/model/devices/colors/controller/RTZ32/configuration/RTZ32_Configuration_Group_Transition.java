package art.library.model.devices.colors.controller.RTZ32.configuration;

/**
 * Amber times of a group in a transitions table (table 7), in seconds
 */
public class RTZ32_Configuration_Group_Transition
{
    // Amber time of the simple transition
    public int yellowTimeSimple = 0;

    // Amber time of the double transition
    public int yellowTimeDouble = 0;

    public RTZ32_Configuration_Group_Transition()
    {
    }
}
