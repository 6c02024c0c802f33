package art.library.model.devices.traveltime.route;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a travel time route
 */
public class RouteStatus extends DeviceStatus
{
    public RouteStatus()
    {
    }
}
