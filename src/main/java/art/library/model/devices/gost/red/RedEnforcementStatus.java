package art.library.model.devices.gost.red;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a red light enforcement point
 */
public class RedEnforcementStatus extends DeviceStatus
{
    public RedEnforcementStatus()
    {
    }
}
