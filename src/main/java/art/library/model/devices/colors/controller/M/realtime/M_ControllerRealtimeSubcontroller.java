package art.library.model.devices.colors.controller.M.realtime;

/**
 * Realtime values of a subcontroller
 */
public class M_ControllerRealtimeSubcontroller
{
    public static final int ADJUST_NONE = 0;
    public static final int ADJUST_INCREASING = 1;
    public static final int ADJUST_DECREASING = 2;

    public int number = 0;

    // Offset adjustment in progress (ADJUST_...)
    public int adjust = ADJUST_NONE;

    // Second of the cycle
    public int cycleTime = 0;

    // Running phase
    public int phase = 0;

    // Color of every group (index 0 is group 1)
    public int[] groups = new int[0];

    // Detectors occupied (index 0 is detector 1)
    public boolean[] detectors = new boolean[0];

    public M_ControllerRealtimeSubcontroller()
    {
    }
}
