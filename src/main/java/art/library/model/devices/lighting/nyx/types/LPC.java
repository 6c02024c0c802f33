package art.library.model.devices.lighting.nyx.types;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Lighting point controller of a Nyx network
 */
public class LPC extends Device
{
    public LPC()
    {
        information = new LPCInformation();
        status = new LPCStatus();
    }

    @Override
    @JsonIgnore
    public LPCInformation getDeviceInformation()
    {
        return (LPCInformation) information;
    }

    @Override
    @JsonIgnore
    public LPCStatus getDeviceStatus()
    {
        return (LPCStatus) status;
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
