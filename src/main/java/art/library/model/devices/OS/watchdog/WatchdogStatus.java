package art.library.model.devices.OS.watchdog;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a watchdog of the processes of a server machine
 */
public class WatchdogStatus extends DeviceStatus
{
    public WatchdogStatus()
    {
    }
}
