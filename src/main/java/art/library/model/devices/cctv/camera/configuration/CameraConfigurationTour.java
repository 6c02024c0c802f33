package art.library.model.devices.cctv.camera.configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * A tour of a PTZ camera: its presets in turn
 */
public class CameraConfigurationTour
{
    public String name = null;

    public List<CameraConfigurationTourPreset> lpreset = new ArrayList<>();

    public CameraConfigurationTour()
    {
    }
}
