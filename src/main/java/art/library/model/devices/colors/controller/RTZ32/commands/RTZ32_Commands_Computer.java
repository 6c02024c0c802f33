package art.library.model.devices.colors.controller.RTZ32.commands;

/**
 * Operating mode under computer control
 */
public class RTZ32_Commands_Computer
{
    public static final int SYNCHRONISM_NONE = 0;
    public static final int SYNCHRONISM_1 = 1;
    public static final int SYNCHRONISM_2 = 2;
    public static final int SYNCHRONISM_3 = 3;

    public static final int TROLLEY_DEMANDS_NO_DEMANDS_INHIBITION = 0;
    public static final int TROLLEY_DEMANDS_DPS_EMERGENCY_CANCELATION = 1;
    public static final int TROLLEY_DEMANDS_EMERGENCY_CANCELATION = 2;
    public static final int TROLLEY_DEMANDS_DEMANDS_NOT_ALLOWED = 3;

    public static final int BUS_PRIORITY_INHIBITION = 0;
    public static final int BUS_PRIORITY_ACTIVE = 1;

    // Synchronism type (SYNCHRONISM_...)
    public int synchronism = SYNCHRONISM_NONE;

    public boolean semiactuated = false;

    public boolean actuated = false;

    // Treatment of the trolley demands (TROLLEY_DEMANDS_...)
    public int trolleyDemands = TROLLEY_DEMANDS_NO_DEMANDS_INHIBITION;

    // Bus priority (BUS_PRIORITY_...)
    public int busDemands = BUS_PRIORITY_INHIBITION;

    public RTZ32_Commands_Computer()
    {
    }
}
