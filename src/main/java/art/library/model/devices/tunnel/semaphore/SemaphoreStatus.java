package art.library.model.devices.tunnel.semaphore;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a tunnel lane semaphore
 */
public class SemaphoreStatus extends DeviceStatus
{
    public SemaphoreStatus()
    {
    }
}
