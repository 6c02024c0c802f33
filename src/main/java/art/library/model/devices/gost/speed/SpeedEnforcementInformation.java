package art.library.model.devices.gost.speed;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a speed enforcement point
 */
public class SpeedEnforcementInformation extends DeviceInformation
{
    public SpeedEnforcementInformation()
    {
    }
}
