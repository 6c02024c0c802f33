package art.library.model.devices.vms.general;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a variable message sign
 */
public class VmsGeneralStatus extends DeviceStatus
{
    public VmsGeneralStatus()
    {
    }
}
