package art.library.model.devices.gost.access;

import art.library.model.devices.DeviceStatus;

/**
 * Status of an access enforcement point
 */
public class AccessEnforcementStatus extends DeviceStatus
{
    public AccessEnforcementStatus()
    {
    }
}
