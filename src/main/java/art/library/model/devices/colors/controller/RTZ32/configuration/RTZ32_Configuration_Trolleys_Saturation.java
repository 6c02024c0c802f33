package art.library.model.devices.colors.controller.RTZ32.configuration;

/**
 * Saturation inputs and groups (table 81)
 */
public class RTZ32_Configuration_Trolleys_Saturation
{
    public int number = 0;

    // Detectors of the saturation
    public int[] detectors = new int[4];

    // Presence time of each detector, in seconds
    public int[] presenceTimes = new int[4];

    // Groups closed and opened by the saturation
    public int[] groupsClosing = new int[3];

    public int[] groupsOpening = new int[3];

    public RTZ32_Configuration_Trolleys_Saturation()
    {
    }
}
