package art.library.model.devices.deepblue;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a Deepblue vector between two sensors
 */
public class DeepblueVectorStatus extends DeviceStatus
{
    public DeepblueVectorStatus()
    {
    }
}
