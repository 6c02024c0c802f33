package art.library.model.devices.cctv.camera;

import art.library.model.devices.DeviceConfiguration;
import art.library.model.devices.cctv.camera.configuration.CameraConfigurationPreset;
import art.library.model.devices.cctv.camera.configuration.CameraConfigurationTour;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration of a CCTV camera: its presets and tours
 */
public class CameraConfiguration extends DeviceConfiguration
{
    public List<CameraConfigurationPreset> lpreset = new ArrayList<>();

    public List<CameraConfigurationTour> ltour = new ArrayList<>();

    public CameraConfiguration()
    {
    }
}
