package art.library.model.devices.tunnel.enviromental.opacimeter;

import art.library.model.devices.DeviceConfiguration;

/**
 * Configuration of a tunnel opacimeter
 */
public class OpacimeterConfiguration extends DeviceConfiguration
{
    public OpacimeterConfiguration()
    {
    }
}
