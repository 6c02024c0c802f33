package art.library.model.devices.lighting.nyx.types;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a summary of a Nyx network controller
 */
public class SummaryNWCStatus extends DeviceStatus
{
    public SummaryNWCStatus()
    {
    }
}
