package art.library.model.devices.colors.controller.RTZ32.configuration;

/**
 * Transient between two emergency structures (table 33): the states it goes through
 */
public class RTZ32_Configuration_EmergencyTransition
{
    // Name of the transition, as "A -> B"
    public String name = null;

    // States 1 to 3
    public int[] transitions = new int[3];

    public RTZ32_Configuration_EmergencyTransition()
    {
    }

    public RTZ32_Configuration_EmergencyTransition(String name)
    {
        this.name = name;
    }
}
