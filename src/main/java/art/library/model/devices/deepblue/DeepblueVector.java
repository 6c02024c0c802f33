package art.library.model.devices.deepblue;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Deepblue vector between two sensors
 */
public class DeepblueVector extends Device
{
    public DeepblueVector()
    {
        information = new DeepblueVectorInformation();
        status = new DeepblueVectorStatus();
    }

    @Override
    @JsonIgnore
    public DeepblueVectorInformation getDeviceInformation()
    {
        return (DeepblueVectorInformation) information;
    }

    @Override
    @JsonIgnore
    public DeepblueVectorStatus getDeviceStatus()
    {
        return (DeepblueVectorStatus) status;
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
