package art.library.model.devices.tunnel.enviromental.opacimeter;

import art.library.model.devices.DeviceCommands;
import art.library.model.devices.tunnel.enviromental.opacimeter.commands.OpacimeterCommandsEnabled;
import art.library.model.devices.tunnel.enviromental.opacimeter.commands.OpacimeterCommandsSimulation;
import art.library.model.devices.tunnel.enviromental.opacimeter.commands.OpacimeterCommandsThresholds;

/**
 * Commands of a tunnel opacimeter; each part is sent only when it is not null
 */
public class OpacimeterCommands extends DeviceCommands
{
    // Enables or disables the sensor
    public OpacimeterCommandsEnabled enabled = null;

    // Starts or stops simulating a value
    public OpacimeterCommandsSimulation simulation = null;

    // Sets new thresholds
    public OpacimeterCommandsThresholds thresholds = null;

    public OpacimeterCommands()
    {
    }
}
