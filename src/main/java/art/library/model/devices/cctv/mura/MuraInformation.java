package art.library.model.devices.cctv.mura;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a video wall
 */
public class MuraInformation extends DeviceInformation
{
    public MuraInformation()
    {
    }
}
