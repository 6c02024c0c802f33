package art.library.model.devices.tunnel.enviromental.anemometer;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a tunnel anemometer
 */
public class AnemometerStatus extends DeviceStatus
{
    public AnemometerStatus()
    {
    }
}
