package art.library.model.devices.lighting.citilux;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a Citilux lighting controller
 */
public class CitiluxStatus extends DeviceStatus
{
    public CitiluxStatus()
    {
    }
}
