package art.library.model.devices.poi;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a point of interest
 */
public class PoiInformation extends DeviceInformation
{
    public PoiInformation()
    {
    }
}
