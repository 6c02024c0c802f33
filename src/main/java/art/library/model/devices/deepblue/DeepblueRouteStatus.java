package art.library.model.devices.deepblue;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a Deepblue travel time route
 */
public class DeepblueRouteStatus extends DeviceStatus
{
    public DeepblueRouteStatus()
    {
    }
}
