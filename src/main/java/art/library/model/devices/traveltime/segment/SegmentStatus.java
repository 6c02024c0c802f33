package art.library.model.devices.traveltime.segment;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a travel time segment
 */
public class SegmentStatus extends DeviceStatus
{
    // Seconds
    public double travelTime = 0;

    // Km/h
    public double speed = 0;

    // Service level (RouteInformationLevel.level)
    public int level = 0;

    public SegmentStatus()
    {
    }
}
