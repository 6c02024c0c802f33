package art.library.model.devices.vehicle;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a vehicle of the fleet
 */
public class VehicleStatus extends DeviceStatus
{
    public VehicleStatus()
    {
    }
}
