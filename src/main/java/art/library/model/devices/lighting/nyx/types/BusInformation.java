package art.library.model.devices.lighting.nyx.types;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a bus of a Nyx lighting network
 */
public class BusInformation extends DeviceInformation
{
    public BusInformation()
    {
    }
}
