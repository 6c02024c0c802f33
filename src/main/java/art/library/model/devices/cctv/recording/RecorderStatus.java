package art.library.model.devices.cctv.recording;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a video recorder
 */
public class RecorderStatus extends DeviceStatus
{
    public RecorderStatus()
    {
    }
}
