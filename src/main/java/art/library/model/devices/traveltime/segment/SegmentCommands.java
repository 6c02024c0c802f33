package art.library.model.devices.traveltime.segment;

import art.library.model.devices.DeviceCommands;
import art.library.model.devices.traveltime.segment.commands.SegmentCommandsTrafficAlert;

/**
 * Commands of a travel time segment
 */
public class SegmentCommands extends DeviceCommands
{
    public SegmentCommandsTrafficAlert trafficAlert = null;

    public SegmentCommands()
    {
    }
}
