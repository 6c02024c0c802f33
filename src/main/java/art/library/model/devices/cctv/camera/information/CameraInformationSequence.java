package art.library.model.devices.cctv.camera.information;

import java.util.ArrayList;
import java.util.List;

/**
 * A sequence of a video wall's window: cameras shown in turn, each at its preset or tour for some seconds
 */
public class CameraInformationSequence
{
    public String name = null;

    public List<CameraInformationSequenceCamera> lcamera = new ArrayList<>();

    public CameraInformationSequence()
    {
    }
}
