package art.library.model.devices.tunnel.ventilationzone;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a tunnel ventilation zone
 */
public class VentilationZoneStatus extends DeviceStatus
{
    public VentilationZoneStatus()
    {
    }
}
