package art.library.model.devices.vehicle;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a vehicle of the fleet
 */
public class VehicleInformation extends DeviceInformation
{
    public VehicleInformation()
    {
    }
}
