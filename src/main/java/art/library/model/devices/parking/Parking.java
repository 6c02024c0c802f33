package art.library.model.devices.parking;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Parking
 */
public class Parking extends Device
{
    public Parking()
    {
        information = new ParkingInformation();
        status = new ParkingStatus();
    }

    @Override
    @JsonIgnore
    public ParkingInformation getDeviceInformation()
    {
        return (ParkingInformation) information;
    }

    @Override
    @JsonIgnore
    public ParkingStatus getDeviceStatus()
    {
        return (ParkingStatus) status;
    }

    @Override
    public void accept(Visitor visitor)
    {
        visitor.visit(this);
    }

    @Override
    public void accept(Visitor visitor, DeviceCommands commands)
    {
        visitor.visit(this, commands);
    }
}
