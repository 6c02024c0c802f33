package art.library.model.devices.rzeszow.customs;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a customs border crossing
 */
public class CustomsStatus extends DeviceStatus
{
    public CustomsStatus()
    {
    }
}
