package art.library.model.devices.lighting.nyx.types;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a power meter of a Nyx network
 */
public class PMInformation extends DeviceInformation
{
    public PMInformation()
    {
    }
}
