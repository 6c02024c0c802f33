package art.library.model.devices.colors.areartz;

import art.library.model.devices.DeviceInformation;

/**
 * Information of an RTZ32 area
 */
public class RTZ32_AreaInformation extends DeviceInformation
{
    // Polling period of the junctions, in seconds
    public int polling = 5;

    public RTZ32_AreaInformation()
    {
    }
}
