package art.library.model.devices.vms.trax;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a Trax variable message sign
 */
public class VmsTraxInformation extends DeviceInformation
{
    public VmsTraxInformation()
    {
    }
}
