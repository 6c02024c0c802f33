package art.library.model.devices.vms.rotapanel;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Rotating panel sign
 */
public class VmsRotapanel extends Device
{
    public VmsRotapanel()
    {
        information = new VmsRotapanelInformation();
        status = new VmsRotapanelStatus();
    }

    @Override
    @JsonIgnore
    public VmsRotapanelInformation getDeviceInformation()
    {
        return (VmsRotapanelInformation) information;
    }

    @Override
    @JsonIgnore
    public VmsRotapanelStatus getDeviceStatus()
    {
        return (VmsRotapanelStatus) status;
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
