package art.library.model.devices.rzeszow.customs;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a customs border crossing
 */
public class CustomsInformation extends DeviceInformation
{
    public CustomsInformation()
    {
    }
}
