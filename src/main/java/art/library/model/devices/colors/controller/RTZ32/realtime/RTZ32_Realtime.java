package art.library.model.devices.colors.controller.RTZ32.realtime;

/**
 * Realtime data of an RTZ32 controller
 */
public class RTZ32_Realtime
{
    // True while the controller sends its colors in realtime
    public boolean junctionRealtime = false;

    // Timestamp of the last realtime data
    public long timestamp = 0;

    // Second of the cycle
    public int cycleTime = 0;

    // Current color of each group (RTZ32_Constants_Colors), index 0 is group 1
    public int[] groups = new int[0];

    // Progress of the reading of the configuration tables
    public RTZ32_Realtime_Reading reading = null;

    public RTZ32_Realtime()
    {
    }
}
