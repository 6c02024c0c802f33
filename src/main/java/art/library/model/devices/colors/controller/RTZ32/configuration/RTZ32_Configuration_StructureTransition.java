package art.library.model.devices.colors.controller.RTZ32.configuration;

/**
 * Transition between two emergency structures (table 34)
 */
public class RTZ32_Configuration_StructureTransition
{
    // Seconds
    public int duration = 0;

    public RTZ32_Configuration_StructureTransition()
    {
    }
}
