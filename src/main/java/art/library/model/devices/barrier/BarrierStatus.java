package art.library.model.devices.barrier;

import art.library.model.devices.DeviceStatus;
import art.library.model.devices.barrier.status.BarrierStatusITC;

/**
 * Status of a barrier of a road access
 */
public class BarrierStatus extends DeviceStatus
{
    // Present when an ITC controller with all red / all yellow buttons drives the barrier
    public BarrierStatusITC itc = null;

    public BarrierStatus()
    {
    }
}
