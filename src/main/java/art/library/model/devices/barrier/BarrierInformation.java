package art.library.model.devices.barrier;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a barrier of a road access: the kind of controller that drives it
 */
public class BarrierInformation extends DeviceInformation
{
    public static final int TYPE_GENERAL = 0;
    public static final int TYPE_ITC = 1;
    public static final int TYPE_BARRIER_SEMAPHORE = 2;

    public int type = TYPE_GENERAL;

    public BarrierInformation()
    {
    }
}
