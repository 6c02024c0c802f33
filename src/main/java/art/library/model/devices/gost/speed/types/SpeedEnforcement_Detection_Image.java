package art.library.model.devices.gost.speed.types;

/**
 * An image or clip of a speed detection: its name, its format ("jpg", "mjpg", "avi") and its bytes
 */
public class SpeedEnforcement_Detection_Image
{
    public String name = null;

    public String format = null;

    public byte[] data = null;

    public SpeedEnforcement_Detection_Image()
    {
    }
}
