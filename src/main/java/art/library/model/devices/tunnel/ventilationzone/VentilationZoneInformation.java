package art.library.model.devices.tunnel.ventilationzone;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a tunnel ventilation zone
 */
public class VentilationZoneInformation extends DeviceInformation
{
    public VentilationZoneInformation()
    {
    }
}
