package art.library.model.devices.vms.rotapanel;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a rotating panel sign
 */
public class VmsRotapanelStatus extends DeviceStatus
{
    public VmsRotapanelStatus()
    {
    }
}
