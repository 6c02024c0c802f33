package art.library.model.devices.cctv.camera.information;

/**
 * A camera of a sequence: the camera (source), its preset or tour, and the seconds it is shown
 */
public class CameraInformationSequenceCamera
{
    // Identifier of the camera
    public String source = null;

    public String preset = null;

    public String tour = null;

    public int time = 10;

    public CameraInformationSequenceCamera()
    {
    }
}
