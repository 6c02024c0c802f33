package art.library.model.devices.cctv.camera;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a CCTV camera
 */
public class CameraStatus extends DeviceStatus
{
    // Position the camera reports: pan and tilt in degrees, zoom and focus in steps
    public int pan = 0;

    public int tilt = 0;

    public int zoom = 0;

    public int focus = 0;

    public boolean moving = false;

    // The preset it went to (null once it moves) and the tour it runs
    public String preset = null;

    public String tour = null;

    public CameraStatus()
    {
    }
}
