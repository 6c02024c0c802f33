package art.library.model.devices.electricity.ups;

import art.library.model.devices.DeviceStatus;

/**
 * Status of an uninterruptible power supply
 */
public class UpsStatus extends DeviceStatus
{
    public UpsStatus()
    {
    }
}
