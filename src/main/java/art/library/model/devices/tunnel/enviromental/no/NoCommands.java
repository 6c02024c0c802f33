package art.library.model.devices.tunnel.enviromental.no;

import art.library.model.devices.DeviceCommands;
import art.library.model.devices.tunnel.enviromental.no.commands.NoCommandsEnabled;
import art.library.model.devices.tunnel.enviromental.no.commands.NoCommandsSimulation;
import art.library.model.devices.tunnel.enviromental.no.commands.NoCommandsThresholds;

/**
 * Commands of a tunnel NO sensor; each part is sent only when it is not null
 */
public class NoCommands extends DeviceCommands
{
    // Enables or disables the sensor
    public NoCommandsEnabled enabled = null;

    // Starts or stops simulating a value
    public NoCommandsSimulation simulation = null;

    // Sets new thresholds
    public NoCommandsThresholds thresholds = null;

    public NoCommands()
    {
    }
}
