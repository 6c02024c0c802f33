package art.library.model.devices.colors.areartz.configuration;

/**
 * Trolley line
 */
public class RTZ32_AreaConfiguration_Trolley_Line
{
    public int number = 0;

    public String name = null;

    // Names of both directions of the line
    public String direction1 = null;

    public String direction2 = null;

    // Identifier of the controller that detects the line
    public String controller = null;

    public int detectorsNumber = 0;

    public RTZ32_AreaConfiguration_Trolley_Line()
    {
    }

    @Override
    public String toString()
    {
        return name != null ? name : String.valueOf(number);
    }
}
