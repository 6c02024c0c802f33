package art.library.model.devices.location;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a location of a mobile resource
 */
public class LocationInformation extends DeviceInformation
{
    public LocationInformation()
    {
    }
}
