package art.library.model.devices.vms.pvv.commands;

/**
 * Parts of the speed sign that blink (1) or stay still (0)
 */
public class PvvCommandsMessageBlinkings
{
    public int blinkingSpeed = 0;

    public int blinkingCircle = 0;

    public int blinkingFlashes = 0;

    public PvvCommandsMessageBlinkings()
    {
    }
}
