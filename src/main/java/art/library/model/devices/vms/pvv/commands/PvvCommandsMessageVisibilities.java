package art.library.model.devices.vms.pvv.commands;

/**
 * Parts of the speed sign that are shown
 */
public class PvvCommandsMessageVisibilities
{
    public boolean visibilitySpeed = true;

    public boolean visibilityCircle = true;

    public boolean visibilityFlashes = false;

    public PvvCommandsMessageVisibilities()
    {
    }
}
