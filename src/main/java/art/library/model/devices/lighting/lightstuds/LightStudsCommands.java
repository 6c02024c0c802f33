package art.library.model.devices.lighting.lightstuds;

import art.library.model.devices.DeviceCommands;
import art.library.model.devices.lighting.lightstuds.commands.LigthStudsCommands_BUSVAO;

/**
 * Commands of a light studs controller
 */
public class LightStudsCommands extends DeviceCommands
{
    // Brightness of the circuits of a BUS-VAO lane
    public LigthStudsCommands_BUSVAO busvao = null;

    public LightStudsCommands()
    {
    }
}
