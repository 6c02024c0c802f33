package art.library.model.devices.vms.pvv;

import art.library.model.devices.DeviceCommands;
import art.library.model.devices.vms.pvv.commands.PvvCommandsConfiguration;
import art.library.model.devices.vms.pvv.commands.PvvCommandsMessage;

/**
 * Commands of a variable speed sign: one of a speed message, a configuration, switch off, liberate or
 * reset (1 = do it). The priority of a message or a switch off is 2^(level + 3) for the levels 1 (low)
 * to 5 (maximum, lock), 0 for none and -1 when the command takes none.
 */
public class PvvCommands extends DeviceCommands
{
    public int priority = 0;

    public PvvCommandsMessage message = null;

    public PvvCommandsConfiguration configuration = null;

    public int turnOff = 0;

    public int liberate = 0;

    public int reset = 0;

    public PvvCommands()
    {
    }
}
