package art.library.model.devices.poi;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a point of interest
 */
public class PoiStatus extends DeviceStatus
{
    public PoiStatus()
    {
    }
}
