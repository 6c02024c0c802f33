package art.library.model.devices.lighting.nyx.types;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a camera of a Nyx lighting network
 */
public class CameraNyxStatus extends DeviceStatus
{
    public CameraNyxStatus()
    {
    }
}
