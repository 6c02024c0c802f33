package art.library.model.devices.tunnel.enviromental.opacimeter;

import art.library.model.devices.tunnel.enviromental.SensorStatus;

/**
 * Status of a tunnel opacimeter
 */
public class OpacimeterStatus extends SensorStatus
{
    public OpacimeterStatus()
    {
    }
}
