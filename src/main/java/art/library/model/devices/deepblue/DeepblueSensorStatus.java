package art.library.model.devices.deepblue;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a Deepblue sensor
 */
public class DeepblueSensorStatus extends DeviceStatus
{
    public DeepblueSensorStatus()
    {
    }
}
