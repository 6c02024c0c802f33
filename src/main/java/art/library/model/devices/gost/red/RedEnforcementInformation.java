package art.library.model.devices.gost.red;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a red light enforcement point
 */
public class RedEnforcementInformation extends DeviceInformation
{
    public RedEnforcementInformation()
    {
    }
}
