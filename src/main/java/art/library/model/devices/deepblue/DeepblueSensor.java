package art.library.model.devices.deepblue;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Deepblue sensor
 */
public class DeepblueSensor extends Device
{
    public DeepblueSensor()
    {
        information = new DeepblueSensorInformation();
        status = new DeepblueSensorStatus();
    }

    @Override
    @JsonIgnore
    public DeepblueSensorInformation getDeviceInformation()
    {
        return (DeepblueSensorInformation) information;
    }

    @Override
    @JsonIgnore
    public DeepblueSensorStatus getDeviceStatus()
    {
        return (DeepblueSensorStatus) status;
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
