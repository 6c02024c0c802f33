package art.library.model.devices.lighting.nyx.types;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a bus of a Nyx lighting network
 */
public class BusStatus extends DeviceStatus
{
    public BusStatus()
    {
    }
}
