package art.library.model.devices.lighting.nyx.types;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a lighting point controller of a Nyx network
 */
public class LPCInformation extends DeviceInformation
{
    public LPCInformation()
    {
    }
}
