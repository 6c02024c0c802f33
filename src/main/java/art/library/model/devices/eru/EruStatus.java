package art.library.model.devices.eru;

import art.library.model.devices.DeviceStatus;

/**
 * Status of an emergency roadside unit
 */
public class EruStatus extends DeviceStatus
{
    public EruStatus()
    {
    }
}
