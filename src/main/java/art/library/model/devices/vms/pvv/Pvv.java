package art.library.model.devices.vms.pvv;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Variable speed sign
 */
public class Pvv extends Device
{
    public Pvv()
    {
        information = new PvvInformation();
        status = new PvvStatus();
    }

    @Override
    @JsonIgnore
    public PvvInformation getDeviceInformation()
    {
        return (PvvInformation) information;
    }

    @Override
    @JsonIgnore
    public PvvStatus getDeviceStatus()
    {
        return (PvvStatus) status;
    }

    @Override
    @JsonIgnore
    public PvvCommands getDeviceCommandsEmpty()
    {
        return new PvvCommands();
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
