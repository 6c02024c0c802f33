package art.library.model.devices.lighting.nyx.types;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Network controller of a Nyx network
 */
public class NWC extends Device
{
    public NWC()
    {
        information = new NWCInformation();
        status = new NWCStatus();
    }

    @Override
    @JsonIgnore
    public NWCInformation getDeviceInformation()
    {
        return (NWCInformation) information;
    }

    @Override
    @JsonIgnore
    public NWCStatus getDeviceStatus()
    {
        return (NWCStatus) status;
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
