package art.library.model.devices.cctv.camera;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a CCTV camera
 */
public class CameraInformation extends DeviceInformation
{
    public CameraInformation()
    {
    }
}
