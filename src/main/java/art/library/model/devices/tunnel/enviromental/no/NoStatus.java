package art.library.model.devices.tunnel.enviromental.no;

import art.library.model.devices.tunnel.enviromental.SensorStatus;

/**
 * Status of a tunnel NO sensor
 */
public class NoStatus extends SensorStatus
{
    public NoStatus()
    {
    }
}
