package art.library.model.devices.lighting.nyx.types;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a camera of a Nyx lighting network
 */
public class CameraNyxInformation extends DeviceInformation
{
    public CameraNyxInformation()
    {
    }
}
