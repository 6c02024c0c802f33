package art.library.model.devices.barrier;

import art.library.model.devices.DeviceRealtime;
import art.library.model.devices.barrier.realtime.BarrierRealtimeGeneral;
import art.library.model.devices.barrier.realtime.BarrierRealtimeITC;

/**
 * Realtime state of a barrier: "general" for BarrierInformation.TYPE_GENERAL, "itc" for the ITC
 * and barrier-semaphore types
 */
public class BarrierRealtime extends DeviceRealtime
{
    public BarrierRealtimeGeneral general = null;

    public BarrierRealtimeITC itc = null;

    public BarrierRealtime()
    {
    }
}
