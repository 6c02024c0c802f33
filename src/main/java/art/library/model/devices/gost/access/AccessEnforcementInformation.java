package art.library.model.devices.gost.access;

import art.library.model.devices.DeviceInformation;

/**
 * Information of an access enforcement point
 */
public class AccessEnforcementInformation extends DeviceInformation
{
    public AccessEnforcementInformation()
    {
    }
}
