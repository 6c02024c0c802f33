package art.library.model.devices.vms.asf;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * ASF variable message sign
 */
public class Asf extends Device
{
    public Asf()
    {
        information = new AsfInformation();
        status = new AsfStatus();
    }

    @Override
    @JsonIgnore
    public AsfInformation getDeviceInformation()
    {
        return (AsfInformation) information;
    }

    @Override
    @JsonIgnore
    public AsfStatus getDeviceStatus()
    {
        return (AsfStatus) status;
    }

    @Override
    @JsonIgnore
    public AsfCommands getDeviceCommandsEmpty()
    {
        return new AsfCommands();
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
