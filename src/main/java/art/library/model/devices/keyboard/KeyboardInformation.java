package art.library.model.devices.keyboard;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a CCTV keyboard
 */
public class KeyboardInformation extends DeviceInformation
{
    public KeyboardInformation()
    {
    }
}
