package art.library.model.devices.vms.pvv;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a variable speed sign
 */
public class PvvStatus extends DeviceStatus
{
    public PvvStatus()
    {
    }
}
