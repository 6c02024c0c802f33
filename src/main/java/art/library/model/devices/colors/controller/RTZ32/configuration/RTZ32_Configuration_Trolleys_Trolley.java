package art.library.model.devices.colors.controller.RTZ32.configuration;

/**
 * Trolley group and the times of the pedestrian groups related with it (table 74)
 */
public class RTZ32_Configuration_Trolleys_Trolley
{
    public static final int MAXIMUM_PEDESTRIANS = 6;

    public RTZ32_Configuration_Trolleys_Pedestrian[] pedestrians = new RTZ32_Configuration_Trolleys_Pedestrian[MAXIMUM_PEDESTRIANS];

    public RTZ32_Configuration_Trolleys_Trolley()
    {
        for (int i = 0; i < pedestrians.length; i++) pedestrians[i] = new RTZ32_Configuration_Trolleys_Pedestrian();
    }
}
