package art.library.model.devices.barrier.status;

/**
 * Status of the ITC controller of a barrier; its presence tells that the controller has
 * all red / all yellow buttons, whose states come in BarrierRealtimeITC
 */
public class BarrierStatusITC
{
    public BarrierStatusITC()
    {
    }
}
