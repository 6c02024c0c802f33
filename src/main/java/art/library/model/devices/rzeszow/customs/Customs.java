package art.library.model.devices.rzeszow.customs;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Customs border crossing
 */
public class Customs extends Device
{
    public Customs()
    {
        information = new CustomsInformation();
        status = new CustomsStatus();
    }

    @Override
    @JsonIgnore
    public CustomsInformation getDeviceInformation()
    {
        return (CustomsInformation) information;
    }

    @Override
    @JsonIgnore
    public CustomsStatus getDeviceStatus()
    {
        return (CustomsStatus) status;
    }

    @Override
    @JsonIgnore
    public DeviceCommands getDeviceCommandsEmpty()
    {
        CustomsCommands commands = new CustomsCommands();
        commands.deviceIdentifier = getIdentifier();
        return commands;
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
