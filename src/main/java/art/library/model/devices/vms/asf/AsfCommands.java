package art.library.model.devices.vms.asf;

import art.library.model.devices.DeviceCommands;

/**
 * Commands of an ASF sign: the state to show (0 off, 1 arrow, 2 cross, 3 right, 4 left, 5 flashing
 * right, 6 flashing left, 7 BUS, 8 S52 left; -1 none) with its priority, 2^(level + 3) for the levels
 * 1 to 5, 0 for none
 */
public class AsfCommands extends DeviceCommands
{
    public int priority = 0;

    public int state = -1;

    public AsfCommands()
    {
    }
}
