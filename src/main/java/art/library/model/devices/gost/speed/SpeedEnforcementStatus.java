package art.library.model.devices.gost.speed;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a speed enforcement point
 */
public class SpeedEnforcementStatus extends DeviceStatus
{
    public SpeedEnforcementStatus()
    {
    }
}
