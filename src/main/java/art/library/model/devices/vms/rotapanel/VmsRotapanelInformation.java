package art.library.model.devices.vms.rotapanel;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a rotating panel sign
 */
public class VmsRotapanelInformation extends DeviceInformation
{
    public VmsRotapanelInformation()
    {
    }
}
