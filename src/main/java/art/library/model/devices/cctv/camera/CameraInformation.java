package art.library.model.devices.cctv.camera;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a CCTV camera
 */
public class CameraInformation extends DeviceInformation
{
    /** Pan, tilt and zoom of the camera */
    public static class Ptz
    {
        public int panSpeed = 0;

        public Ptz()
        {
        }
    }

    public Ptz ptz = null;

    public CameraInformation()
    {
    }
}
