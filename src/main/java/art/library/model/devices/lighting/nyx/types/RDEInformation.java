package art.library.model.devices.lighting.nyx.types;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a remote data equipment of a Nyx network
 */
public class RDEInformation extends DeviceInformation
{
    public RDEInformation()
    {
    }
}
