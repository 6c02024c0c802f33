package art.library.model.devices.location;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a location of a mobile resource
 */
public class LocationStatus extends DeviceStatus
{
    public LocationStatus()
    {
    }
}
