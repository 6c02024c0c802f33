package art.library.model.devices.tunnel.enviromental.opacimeter.commands;

import art.library.model.devices.tunnel.enviromental.SensorThresholds;

/**
 * New thresholds of the sensor
 */
public class OpacimeterCommandsThresholds extends SensorThresholds
{
    public OpacimeterCommandsThresholds()
    {
    }
}
