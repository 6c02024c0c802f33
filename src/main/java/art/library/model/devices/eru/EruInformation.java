package art.library.model.devices.eru;

import art.library.model.devices.DeviceInformation;

/**
 * Information of an emergency roadside unit
 */
public class EruInformation extends DeviceInformation
{
    public EruInformation()
    {
    }
}
