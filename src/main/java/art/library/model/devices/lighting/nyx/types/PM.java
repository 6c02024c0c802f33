package art.library.model.devices.lighting.nyx.types;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Power meter of a Nyx network
 */
public class PM extends Device
{
    public PM()
    {
        information = new PMInformation();
        status = new PMStatus();
    }

    @Override
    @JsonIgnore
    public PMInformation getDeviceInformation()
    {
        return (PMInformation) information;
    }

    @Override
    @JsonIgnore
    public PMStatus getDeviceStatus()
    {
        return (PMStatus) status;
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
