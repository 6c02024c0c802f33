package art.library.model.devices.bollard;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a bollard: its position and its lock
 */
public class BollardStatus extends DeviceStatus
{
    public static final int POSITION_UNKNOWN = 0;
    public static final int POSITION_UP = 1;
    public static final int POSITION_DOWN = 2;
    public static final int POSITION_MOVING = 3;

    // Same codes as BollardCommands_Lock.lock (0 when unlocked)
    public static final int LOCK_UNLOCKED = 0;
    public static final int LOCK_UP = 1;
    public static final int LOCK_DOWN = 2;

    public int position = POSITION_UNKNOWN;

    public int lock = LOCK_UNLOCKED;

    public BollardStatus()
    {
    }
}
