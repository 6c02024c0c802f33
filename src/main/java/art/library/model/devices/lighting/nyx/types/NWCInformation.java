package art.library.model.devices.lighting.nyx.types;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a network controller of a Nyx network
 */
public class NWCInformation extends DeviceInformation
{
    public NWCInformation()
    {
    }
}
