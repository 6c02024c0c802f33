package art.library.model.devices.cctv.camera.configuration;

/**
 * A preset of a PTZ camera: a position kept under its name
 */
public class CameraConfigurationPreset
{
    public String name = null;

    public CameraConfigurationPreset()
    {
    }
}
