package art.library.model.devices.OS.watchdog;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a watchdog of the processes of a server machine
 */
public class WatchdogInformation extends DeviceInformation
{
    public WatchdogInformation()
    {
    }
}
