package art.library.model.devices.tunnel.enviromental.co;

import art.library.model.devices.tunnel.enviromental.SensorStatus;

/**
 * Status of a tunnel CO sensor
 */
public class CoStatus extends SensorStatus
{
    public CoStatus()
    {
    }
}
