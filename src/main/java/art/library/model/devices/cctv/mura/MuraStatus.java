package art.library.model.devices.cctv.mura;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a video wall
 */
public class MuraStatus extends DeviceStatus
{
    public MuraStatus()
    {
    }
}
