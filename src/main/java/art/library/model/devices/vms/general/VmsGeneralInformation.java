package art.library.model.devices.vms.general;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a variable message sign
 */
public class VmsGeneralInformation extends DeviceInformation
{
    public VmsGeneralInformation()
    {
    }
}
