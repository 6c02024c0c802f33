package art.library.model.devices.aid;

import art.library.model.devices.DeviceStatus;

/**
 * Status of an automatic incident detection system
 */
public class AidStatus extends DeviceStatus
{
    public AidStatus()
    {
    }
}
