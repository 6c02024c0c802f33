package art.library.model.devices.deepblue;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a Deepblue server
 */
public class DeepblueServerStatus extends DeviceStatus
{
    public DeepblueServerStatus()
    {
    }
}
