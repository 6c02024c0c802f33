package art.library.model.devices.cctv.camera.types;

/**
 * An image taken by a camera
 */
public class CameraSnapshot
{
    public long timestamp = 0;

    public int width = 0;

    public int height = 0;

    // The image, PNG or JPEG
    public byte[] data = null;

    public CameraSnapshot()
    {
    }
}
