package art.library.model.devices.lighting.nyx.types;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a remote data equipment of a Nyx network
 */
public class RDEStatus extends DeviceStatus
{
    public RDEStatus()
    {
    }
}
