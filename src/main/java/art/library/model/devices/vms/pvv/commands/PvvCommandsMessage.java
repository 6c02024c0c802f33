package art.library.model.devices.vms.pvv.commands;

/**
 * Speed message of a variable speed sign: the speed shown (km/h) for timeout minutes (-1 none, 0 for
 * ever), with optional blinkings and visibilities; synchroActivation 1 synchronises the signs, -1 leaves it
 */
public class PvvCommandsMessage
{
    public int speed = 0;

    public int timeout = 0;

    public int synchroActivation = -1;

    public PvvCommandsMessageBlinkings blinkings = null;

    public PvvCommandsMessageVisibilities visibilities = null;

    public PvvCommandsMessage()
    {
    }
}
