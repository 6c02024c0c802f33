package art.library.model.devices.electricity.ups;

import art.library.model.devices.DeviceInformation;

/**
 * Information of an uninterruptible power supply
 */
public class UpsInformation extends DeviceInformation
{
    public UpsInformation()
    {
    }
}
