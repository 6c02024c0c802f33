package art.library.model.devices.cctv.mura;

import art.library.model.devices.DeviceRealtime;
import art.library.model.devices.cctv.camera.information.CameraInformationSequence;
import art.library.model.devices.cctv.mura.configuration.MuraConfigurationLayout;
import art.library.model.devices.cctv.mura.configuration.MuraConfigurationLayoutWindow;
import art.library.model.devices.cctv.mura.configuration.MuraConfigurationSource;

/**
 * What a video wall shows now: its layout, with the source of each window
 */
public class MuraRealtime extends DeviceRealtime
{
    public MuraConfigurationLayout layout = new MuraConfigurationLayout();

    public MuraRealtime()
    {
    }

    public void setWindowSource(String caption, MuraConfigurationSource source)
    {
        MuraConfigurationLayoutWindow window = layout.getWindow(caption);
        if (window == null || source == null) return;
        window.source = source.name;
        window.sourceType = source.type;
    }

    public void setWindowSource(String caption, CameraInformationSequence sequence)
    {
        MuraConfigurationLayoutWindow window = layout.getWindow(caption);
        if (window == null || sequence == null) return;
        window.source = sequence.name;
        window.sourceType = "sequence";
    }
}
