package art.library.model.devices.audio.PA;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Public address system
 */
public class Pa extends Device
{
    public Pa()
    {
        information = new PaInformation();
        status = new PaStatus();
    }

    @Override
    @JsonIgnore
    public PaInformation getDeviceInformation()
    {
        return (PaInformation) information;
    }

    @Override
    @JsonIgnore
    public PaStatus getDeviceStatus()
    {
        return (PaStatus) status;
    }

    @Override
    @JsonIgnore
    public PaCommands getDeviceCommandsEmpty()
    {
        return new PaCommands();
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
