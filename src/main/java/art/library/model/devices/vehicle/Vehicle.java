package art.library.model.devices.vehicle;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Vehicle of the fleet
 */
public class Vehicle extends Device
{
    public Vehicle()
    {
        information = new VehicleInformation();
        status = new VehicleStatus();
    }

    @Override
    @JsonIgnore
    public VehicleInformation getDeviceInformation()
    {
        return (VehicleInformation) information;
    }

    @Override
    @JsonIgnore
    public VehicleStatus getDeviceStatus()
    {
        return (VehicleStatus) status;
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
