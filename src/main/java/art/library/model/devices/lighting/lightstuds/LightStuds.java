package art.library.model.devices.lighting.lightstuds;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Light studs controller
 */
public class LightStuds extends Device
{
    public LightStuds()
    {
        information = new LightStudsInformation();
        status = new LightStudsStatus();
    }

    @Override
    @JsonIgnore
    public LightStudsInformation getDeviceInformation()
    {
        return (LightStudsInformation) information;
    }

    @Override
    @JsonIgnore
    public LightStudsStatus getDeviceStatus()
    {
        return (LightStudsStatus) status;
    }

    @Override
    @JsonIgnore
    public LightStudsCommands getDeviceCommandsEmpty()
    {
        return new LightStudsCommands();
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
