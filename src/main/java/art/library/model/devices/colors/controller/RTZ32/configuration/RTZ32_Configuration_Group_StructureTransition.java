package art.library.model.devices.colors.controller.RTZ32.configuration;

/**
 * Color of a group during a transition between emergency structures (tables 38-40)
 */
public class RTZ32_Configuration_Group_StructureTransition
{
    // Color (RTZ32_Constants_Colors)
    public int color = 0;

    public RTZ32_Configuration_Group_StructureTransition()
    {
    }
}
