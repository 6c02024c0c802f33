package art.library.model.devices.parking;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a parking
 */
public class ParkingInformation extends DeviceInformation
{
    public ParkingInformation()
    {
    }
}
