package art.library.model.devices.lighting.nyx.types;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a network controller of a Nyx network
 */
public class NWCStatus extends DeviceStatus
{
    public NWCStatus()
    {
    }
}
