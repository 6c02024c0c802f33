package art.library.model.devices.colors.controller.RTZ32;

import art.library.model.devices.DeviceStatus;
import art.library.model.devices.colors.controller.RTZ32.status.RTZ32_Status;

/**
 * Status of an RTZ32 controller
 */
public class RTZ32_ControllerStatus extends DeviceStatus
{
    public RTZ32_Status rtz32 = new RTZ32_Status();

    public RTZ32_ControllerStatus()
    {
    }
}
