package art.library.model.devices.tunnel.semaphore;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a tunnel lane semaphore
 */
public class SemaphoreInformation extends DeviceInformation
{
    public SemaphoreInformation()
    {
    }
}
