package art.library.model.devices.colors.areartz;

import art.library.model.devices.DeviceConfiguration;
import art.library.model.devices.colors.areartz.configuration.RTZ32_AreaConfiguration_Trolley;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Zone;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration of an RTZ32 area
 */
public class RTZ32_AreaConfiguration extends DeviceConfiguration
{
    // Controllers of the area
    public List<RTZ32_AreaInformation_Junction> junctions = new ArrayList<>();

    // Coordinated routes
    public List<RTZ32_AreaInformation_Route> routes = new ArrayList<>();

    // Zones: sets of junctions commanded together
    public List<RTZ32_AreaInformation_Zone> zones = new ArrayList<>();

    // Trolley lines, stops and itineraries
    public RTZ32_AreaConfiguration_Trolley trolley = new RTZ32_AreaConfiguration_Trolley();

    public RTZ32_AreaConfiguration()
    {
    }
}
