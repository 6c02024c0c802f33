package art.library.model.devices.lighting.nyx.types;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Remote data equipment of a Nyx network
 */
public class RDE extends Device
{
    public RDE()
    {
        information = new RDEInformation();
        status = new RDEStatus();
    }

    @Override
    @JsonIgnore
    public RDEInformation getDeviceInformation()
    {
        return (RDEInformation) information;
    }

    @Override
    @JsonIgnore
    public RDEStatus getDeviceStatus()
    {
        return (RDEStatus) status;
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
