package art.library.model.devices.tunnel.enviromental.co;

import art.library.model.devices.DeviceConfiguration;

/**
 * Configuration of a tunnel CO sensor
 */
public class CoConfiguration extends DeviceConfiguration
{
    public CoConfiguration()
    {
    }
}
