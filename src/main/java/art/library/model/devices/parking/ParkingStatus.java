package art.library.model.devices.parking;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a parking
 */
public class ParkingStatus extends DeviceStatus
{
    public ParkingStatus()
    {
    }
}
