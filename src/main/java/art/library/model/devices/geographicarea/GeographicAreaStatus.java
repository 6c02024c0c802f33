package art.library.model.devices.geographicarea;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a geographic area drawn on the map
 */
public class GeographicAreaStatus extends DeviceStatus
{
    public GeographicAreaStatus()
    {
    }
}
