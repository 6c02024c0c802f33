package art.library.model.devices.gost.access.types;

/**
 * An image or clip of a access detection: its name, its format ("jpg", "mjpg", "avi") and its bytes
 */
public class AccessEnforcement_Detection_Image
{
    public String name = null;

    public String format = null;

    public byte[] data = null;

    public AccessEnforcement_Detection_Image()
    {
    }
}
