package art.library.model.devices.eru;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Emergency roadside unit
 */
public class Eru extends Device
{
    public Eru()
    {
        information = new EruInformation();
        status = new EruStatus();
    }

    @Override
    @JsonIgnore
    public EruInformation getDeviceInformation()
    {
        return (EruInformation) information;
    }

    @Override
    @JsonIgnore
    public EruStatus getDeviceStatus()
    {
        return (EruStatus) status;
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
