package art.library.model.devices.barrier.realtime;

/**
 * Realtime state of a barrier driven by an ITC controller (0 is unknown)
 */
public class BarrierRealtimeITC
{
    // 1 open, 2 closed, 3 opening, 4 closing
    public int position = 0;

    // 1 locked, 2 unlocked
    public int lock = 0;

    // 1 green, 2 yellow, 3 red
    public int trafficLight = 0;

    // 1 active, 2 inactive
    public int loopInput = 0;

    public int loopOutput = 0;

    // 1 inactive, 2 active
    public int stateButtonAllRed = 0;

    public int stateButtonAllYellow = 0;

    public BarrierRealtimeITC()
    {
    }
}
