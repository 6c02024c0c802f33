package art.library.model.devices.bollard;

import art.library.model.devices.DeviceCommands;
import art.library.model.devices.bollard.commands.BollardCommandsGeneral;

/**
 * Commands of a bollard
 */
public class BollardCommands extends DeviceCommands
{
    public BollardCommandsGeneral general = null;

    public BollardCommands()
    {
    }
}
