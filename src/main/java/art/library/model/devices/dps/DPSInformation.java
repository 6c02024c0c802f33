package art.library.model.devices.dps;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a data processing server
 */
public class DPSInformation extends DeviceInformation
{
    public DPSInformation()
    {
    }
}
