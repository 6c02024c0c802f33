package art.library.model.devices.colors.controller.RTZ32.configuration;

/**
 * Maximum time and synchronism adjustment of a program (table 78)
 */
public class RTZ32_Configuration_Program_Trolley_Times
{
    // 0 increments, 1 decrements the cycle to synchronize
    public int synchronizationType = 0;

    // Maximum adjustment per cycle
    public int synchronizationMaximumAdjustTime = 0;

    // Direction of the synchronization
    public int synchronizationDirection = 0;

    public RTZ32_Configuration_Program_Trolley_Times()
    {
    }
}
