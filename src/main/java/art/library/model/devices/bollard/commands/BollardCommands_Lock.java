package art.library.model.devices.bollard.commands;

/**
 * Locks the bollard up or down, or unlocks it
 */
public class BollardCommands_Lock
{
    public static final int LOCK_UP = 1;
    public static final int LOCK_DOWN = 2;
    public static final int UNLOCK = 3;

    public int lock = 0;

    public BollardCommands_Lock()
    {
    }
}
