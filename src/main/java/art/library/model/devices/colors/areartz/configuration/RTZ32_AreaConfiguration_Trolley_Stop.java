package art.library.model.devices.colors.areartz.configuration;

/**
 * Stop of the trolley lines
 */
public class RTZ32_AreaConfiguration_Trolley_Stop
{
    public int number = 0;

    public String name = null;

    public String location = null;

    public double latitude = 0;

    public double longitude = 0;

    // Time stopped, in seconds
    public int stopTime = 0;

    public String annotations = null;

    public RTZ32_AreaConfiguration_Trolley_Stop()
    {
    }

    @Override
    public String toString()
    {
        return name != null ? name : String.valueOf(number);
    }
}
