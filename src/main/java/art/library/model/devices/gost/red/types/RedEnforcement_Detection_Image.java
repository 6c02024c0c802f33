package art.library.model.devices.gost.red.types;

/**
 * An image or clip of a red light detection: its name, its format ("jpg", "mjpg", "avi") and its bytes
 */
public class RedEnforcement_Detection_Image
{
    public String name = null;

    public String format = null;

    public byte[] data = null;

    public RedEnforcement_Detection_Image()
    {
    }
}
