package art.library.model.devices.vms.general;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Variable message sign
 */
public class VmsGeneral extends Device
{
    public VmsGeneral()
    {
        information = new VmsGeneralInformation();
        status = new VmsGeneralStatus();
    }

    @Override
    @JsonIgnore
    public VmsGeneralInformation getDeviceInformation()
    {
        return (VmsGeneralInformation) information;
    }

    @Override
    @JsonIgnore
    public VmsGeneralStatus getDeviceStatus()
    {
        return (VmsGeneralStatus) status;
    }

    @Override
    @JsonIgnore
    public VmsGeneralCommands getDeviceCommandsEmpty()
    {
        return new VmsGeneralCommands();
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
