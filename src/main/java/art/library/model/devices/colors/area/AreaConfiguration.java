package art.library.model.devices.colors.area;

import art.library.model.devices.DeviceConfiguration;
import art.library.model.devices.colors.area.configuration.AreaConfigurationData;

/**
 * Configuration of a traffic area
 */
public class AreaConfiguration extends DeviceConfiguration
{
    // Configuration in use
    public AreaConfigurationData currentConfiguration = new AreaConfigurationData();

    public AreaConfiguration()
    {
    }
}
