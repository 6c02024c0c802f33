package art.library.model.devices.tunnel.jetfan;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a tunnel jet fan: its running state and its counters
 */
public class JetFanStatus extends DeviceStatus
{
    public static final int JETFAN_STATE_OFF = 0;
    public static final int JETFAN_STATE_DIRECT = 1;
    public static final int JETFAN_STATE_REVERSE = 2;
    public static final int JETFAN_STATE_DIRECT_STARTING_TIMING = 3;
    public static final int JETFAN_STATE_REVERSE_STARTING_TIMING = 4;
    public static final int JETFAN_STATE_OFF_STARTING_TIMING = 5;

    public int state = JETFAN_STATE_OFF;

    public int startsNumber = 0;

    public int stopsNumber = 0;

    public double workingHours = 0;

    // When the last order was sent to the fan
    public long timestampOrder = 0;

    public JetFanStatus()
    {
    }
}
