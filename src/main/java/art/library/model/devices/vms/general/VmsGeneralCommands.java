package art.library.model.devices.vms.general;

import art.library.model.devices.DeviceCommands;
import art.library.model.devices.vms.general.commands.VmsGeneralCommandsMessage;

/**
 * Commands of a variable message sign: the message to show
 */
public class VmsGeneralCommands extends DeviceCommands
{
    public VmsGeneralCommandsMessage message = null;

    public VmsGeneralCommands()
    {
    }
}
