package art.library.model.devices.colors.controller.RTZ32;

import art.library.model.devices.DeviceCommands;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Forcings;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Online;

/**
 * Commands of an RTZ32 controller: online orders and forcings (a null part is not sent)
 */
public class RTZ32_ControllerCommands extends DeviceCommands
{
    public RTZ32_Commands_Online online = null;

    public RTZ32_Commands_Forcings forcings = null;

    public RTZ32_ControllerCommands()
    {
    }
}
