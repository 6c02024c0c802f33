package art.library.model.devices.lpr.erm;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * ERM licence plate reader
 */
public class Erm extends Device
{
    public Erm()
    {
        information = new ErmInformation();
        status = new ErmStatus();
    }

    @Override
    @JsonIgnore
    public ErmInformation getDeviceInformation()
    {
        return (ErmInformation) information;
    }

    @Override
    @JsonIgnore
    public ErmStatus getDeviceStatus()
    {
        return (ErmStatus) status;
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
