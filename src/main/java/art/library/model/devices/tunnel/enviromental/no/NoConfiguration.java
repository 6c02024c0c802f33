package art.library.model.devices.tunnel.enviromental.no;

import art.library.model.devices.DeviceConfiguration;

/**
 * Configuration of a tunnel NO sensor
 */
public class NoConfiguration extends DeviceConfiguration
{
    public NoConfiguration()
    {
    }
}
