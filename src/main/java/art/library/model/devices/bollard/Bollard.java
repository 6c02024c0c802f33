package art.library.model.devices.bollard;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Retractable bollard of a restricted access
 */
public class Bollard extends Device
{
    public Bollard()
    {
        information = new BollardInformation();
        status = new BollardStatus();
    }

    @Override
    @JsonIgnore
    public BollardInformation getDeviceInformation()
    {
        return (BollardInformation) information;
    }

    @Override
    @JsonIgnore
    public BollardStatus getDeviceStatus()
    {
        return (BollardStatus) status;
    }

    @Override
    @JsonIgnore
    public BollardCommands getDeviceCommandsEmpty()
    {
        return new BollardCommands();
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
