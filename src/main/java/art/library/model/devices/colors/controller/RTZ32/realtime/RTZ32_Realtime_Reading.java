package art.library.model.devices.colors.controller.RTZ32.realtime;

/**
 * Progress of the reading of the configuration tables of a controller
 */
public class RTZ32_Realtime_Reading
{
    // Table being read
    public int table = 0;

    // Progress, 0 to 100
    public double progress = 0;

    public RTZ32_Realtime_Reading()
    {
    }
}
