package art.library.model.devices.colors.areartz.configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * Itinerary of a trolley line: from a start controller to an end controller through its stops
 */
public class RTZ32_AreaConfiguration_Trolley_Itinerary
{
    // Line number
    public int line = 0;

    public int number = 0;

    public String name = null;

    // Identifiers of the first and last controllers
    public String startController = null;

    public String endController = null;

    // Numbers of the stops, in order
    public List<Integer> stops = new ArrayList<>();

    public RTZ32_AreaConfiguration_Trolley_Itinerary()
    {
    }

    @Override
    public String toString()
    {
        return name != null ? name : String.valueOf(number);
    }
}
