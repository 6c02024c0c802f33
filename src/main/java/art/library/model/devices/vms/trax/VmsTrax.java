package art.library.model.devices.vms.trax;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Trax variable message sign
 */
public class VmsTrax extends Device
{
    public VmsTrax()
    {
        information = new VmsTraxInformation();
        status = new VmsTraxStatus();
    }

    @Override
    @JsonIgnore
    public VmsTraxInformation getDeviceInformation()
    {
        return (VmsTraxInformation) information;
    }

    @Override
    @JsonIgnore
    public VmsTraxStatus getDeviceStatus()
    {
        return (VmsTraxStatus) status;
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
