package art.library.model.devices.tunnel.enviromental.no.commands;

import art.library.model.devices.tunnel.enviromental.SensorThresholds;

/**
 * New thresholds of the sensor
 */
public class NoCommandsThresholds extends SensorThresholds
{
    public NoCommandsThresholds()
    {
    }
}
