package art.library.model.devices.cctv.camera.configuration;

/**
 * A step of a tour: the preset and the seconds the camera stays there
 */
public class CameraConfigurationTourPreset
{
    public String name = null;

    public int time = 0;

    public CameraConfigurationTourPreset()
    {
    }
}
