package art.library.model.devices.deepblue;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a Deepblue travel time route
 */
public class DeepblueRouteInformation extends DeviceInformation
{
    public DeepblueRouteInformation()
    {
    }
}
