package art.library.model.devices.lighting.nyx.types;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a power meter of a Nyx network
 */
public class PMStatus extends DeviceStatus
{
    public PMStatus()
    {
    }
}
