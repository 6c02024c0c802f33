package art.library.model.devices.colors.controller.RTZ32.configuration;

/**
 * Microregulation of the controller (tables 65-69)
 */
public class RTZ32_Configuration_Microregulation
{
    public static final int MAXIMUM_ACCESSES = 8;

    public RTZ32_Configuration_Microregulation_Access[] accesses = new RTZ32_Configuration_Microregulation_Access[MAXIMUM_ACCESSES];

    // Forcing: phase level, phase priority and congestion (table 67)
    public int levelF1 = 0;

    public int levelF2 = 0;

    public int levelF3 = 0;

    public int priorityF1 = 0;

    public int priorityF2 = 0;

    public int priorityF3 = 0;

    public int congestionF1 = 0;

    public int congestionF2 = 0;

    public int congestionF3 = 0;

    // Abort on permanent detection and on null detection, and recovery (table 69)
    public int abort1 = 0;

    public int abort2 = 0;

    public int recover = 0;

    public RTZ32_Configuration_Microregulation()
    {
        for (int i = 0; i < accesses.length; i++)
        {
            accesses[i] = new RTZ32_Configuration_Microregulation_Access();
            accesses[i].number = i + 1;
        }
    }
}
