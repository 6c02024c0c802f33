package art.library.model.devices.lighting.nyx.types;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a lighting point controller of a Nyx network
 */
public class LPCStatus extends DeviceStatus
{
    public LPCStatus()
    {
    }
}
