package art.library.model.devices.cctv.camera;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a CCTV camera
 */
public class CameraStatus extends DeviceStatus
{
    public CameraStatus()
    {
    }
}
