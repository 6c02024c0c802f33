package art.library.model.devices.lighting.nyx.types;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Bus of a Nyx lighting network
 */
public class Bus extends Device
{
    public Bus()
    {
        information = new BusInformation();
        status = new BusStatus();
    }

    @Override
    @JsonIgnore
    public BusInformation getDeviceInformation()
    {
        return (BusInformation) information;
    }

    @Override
    @JsonIgnore
    public BusStatus getDeviceStatus()
    {
        return (BusStatus) status;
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
