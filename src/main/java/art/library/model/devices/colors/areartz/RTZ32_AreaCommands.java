package art.library.model.devices.colors.areartz;

import art.library.model.devices.DeviceCommands;

/**
 * Commands of an RTZ32 area; the orders are sent to the controllers of the area
 */
public class RTZ32_AreaCommands extends DeviceCommands
{
    public RTZ32_AreaCommands()
    {
    }
}
