package art.library.model.devices.network.node;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a node of the communications network
 */
public class NetworkNodeInformation extends DeviceInformation
{
    public NetworkNodeInformation()
    {
    }
}
