package art.library.model.devices.dps;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a data processing server
 */
public class DPSStatus extends DeviceStatus
{
    public DPSStatus()
    {
    }
}
