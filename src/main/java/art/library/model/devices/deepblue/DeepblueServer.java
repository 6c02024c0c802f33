package art.library.model.devices.deepblue;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Deepblue server
 */
public class DeepblueServer extends Device
{
    public DeepblueServer()
    {
        information = new DeepblueServerInformation();
        status = new DeepblueServerStatus();
    }

    @Override
    @JsonIgnore
    public DeepblueServerInformation getDeviceInformation()
    {
        return (DeepblueServerInformation) information;
    }

    @Override
    @JsonIgnore
    public DeepblueServerStatus getDeviceStatus()
    {
        return (DeepblueServerStatus) status;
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
