package art.library.model.devices.colors.controller.RTZ32.configuration;

/**
 * Tolerance and inhibition times of the trolley groups (table 75), in seconds
 */
public class RTZ32_Configuration_Trolleys_Times
{
    public int number = 0;

    public int toleranceTime = 0;

    public int inhibitionTime = 0;

    public RTZ32_Configuration_Trolleys_Times()
    {
    }
}
