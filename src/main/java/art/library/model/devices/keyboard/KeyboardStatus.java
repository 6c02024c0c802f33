package art.library.model.devices.keyboard;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a CCTV keyboard
 */
public class KeyboardStatus extends DeviceStatus
{
    public KeyboardStatus()
    {
    }
}
