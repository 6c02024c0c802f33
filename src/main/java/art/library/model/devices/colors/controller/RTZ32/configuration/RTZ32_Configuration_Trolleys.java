package art.library.model.devices.colors.controller.RTZ32.configuration;

/**
 * Trolley (tram) configuration of the controller (tables 74, 75 and 81)
 */
public class RTZ32_Configuration_Trolleys
{
    public static final int MAXIMUM_TROLLEYS = 4;
    public static final int MAXIMUM_SATURATIONS = 4;

    public RTZ32_Configuration_Trolleys_Trolley[] trolleys = new RTZ32_Configuration_Trolleys_Trolley[MAXIMUM_TROLLEYS];

    public RTZ32_Configuration_Trolleys_Times[] times = new RTZ32_Configuration_Trolleys_Times[MAXIMUM_TROLLEYS];

    public RTZ32_Configuration_Trolleys_Saturation[] saturations = new RTZ32_Configuration_Trolleys_Saturation[MAXIMUM_SATURATIONS];

    public RTZ32_Configuration_Trolleys()
    {
        for (int i = 0; i < trolleys.length; i++) trolleys[i] = new RTZ32_Configuration_Trolleys_Trolley();
        for (int i = 0; i < times.length; i++)
        {
            times[i] = new RTZ32_Configuration_Trolleys_Times();
            times[i].number = i + 1;
        }
        for (int i = 0; i < saturations.length; i++)
        {
            saturations[i] = new RTZ32_Configuration_Trolleys_Saturation();
            saturations[i].number = i + 1;
        }
    }
}
