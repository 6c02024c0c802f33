package art.library.model.devices.vms.pvv;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a variable speed sign
 */
public class PvvInformation extends DeviceInformation
{
    public PvvInformation()
    {
    }
}
