package art.library.model.devices.vms.asf;

import art.library.model.devices.DeviceStatus;

/**
 * Status of an ASF variable message sign
 */
public class AsfStatus extends DeviceStatus
{
    public AsfStatus()
    {
    }
}
