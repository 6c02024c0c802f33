package art.library.model.devices.vms.trax;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a Trax variable message sign
 */
public class VmsTraxStatus extends DeviceStatus
{
    public VmsTraxStatus()
    {
    }
}
