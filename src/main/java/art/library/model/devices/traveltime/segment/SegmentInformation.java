package art.library.model.devices.traveltime.segment;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a travel time segment
 */
public class SegmentInformation extends DeviceInformation
{
    public SegmentInformation()
    {
    }
}
