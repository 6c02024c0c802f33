package art.library.model.devices.lighting.nyx.types;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Camera of a Nyx lighting network
 */
public class CameraNyx extends Device
{
    public CameraNyx()
    {
        information = new CameraNyxInformation();
        status = new CameraNyxStatus();
    }

    @Override
    @JsonIgnore
    public CameraNyxInformation getDeviceInformation()
    {
        return (CameraNyxInformation) information;
    }

    @Override
    @JsonIgnore
    public CameraNyxStatus getDeviceStatus()
    {
        return (CameraNyxStatus) status;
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
