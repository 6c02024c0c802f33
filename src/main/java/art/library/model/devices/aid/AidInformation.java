package art.library.model.devices.aid;

import art.library.model.devices.DeviceInformation;

/**
 * Information of an automatic incident detection system
 */
public class AidInformation extends DeviceInformation
{
    public AidInformation()
    {
    }
}
