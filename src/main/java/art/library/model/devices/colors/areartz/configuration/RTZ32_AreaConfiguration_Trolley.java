package art.library.model.devices.colors.areartz.configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * Trolley (tram) lines of an area, their stops and itineraries
 */
public class RTZ32_AreaConfiguration_Trolley
{
    public List<RTZ32_AreaConfiguration_Trolley_Line> lines = new ArrayList<>();

    public List<RTZ32_AreaConfiguration_Trolley_Stop> stops = new ArrayList<>();

    public List<RTZ32_AreaConfiguration_Trolley_Itinerary> itineraries = new ArrayList<>();

    public RTZ32_AreaConfiguration_Trolley()
    {
    }
}
