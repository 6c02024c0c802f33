package art.library.model.devices.network.node;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a node of the communications network
 */
public class NetworkNodeStatus extends DeviceStatus
{
    public NetworkNodeStatus()
    {
    }
}
