package art.library.model.devices.barrier.realtime;

/**
 * Realtime state of a general barrier (0 is unknown)
 */
public class BarrierRealtimeGeneral
{
    // 1 open, 2 closed, 3 opening, 4 closing
    public int position = 0;

    // 1 locked, 2 unlocked
    public int lock = 0;

    public BarrierRealtimeGeneral()
    {
    }
}
