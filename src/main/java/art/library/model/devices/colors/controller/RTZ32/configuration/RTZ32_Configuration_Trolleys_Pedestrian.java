package art.library.model.devices.colors.controller.RTZ32.configuration;

/**
 * Times of a pedestrian group related with a trolley group (table 74), in seconds
 */
public class RTZ32_Configuration_Trolleys_Pedestrian
{
    public int minimumGreenTime = 0;

    // Trolley to pedestrian
    public int safetyTime1 = 0;

    // Pedestrian to trolley
    public int safetyTime2 = 0;

    public RTZ32_Configuration_Trolleys_Pedestrian()
    {
    }
}
