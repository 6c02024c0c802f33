package art.library.model.devices.colors.area;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a traffic area
 */
public class AreaInformation extends DeviceInformation
{
    // Polling period of the junctions, in seconds
    public int polling = 5;

    public AreaInformation()
    {
    }
}
