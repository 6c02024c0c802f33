package art.library.model.devices.vms.asf;

import art.library.model.devices.DeviceInformation;

/**
 * Information of an ASF variable message sign
 */
public class AsfInformation extends DeviceInformation
{
    public AsfInformation()
    {
    }
}
