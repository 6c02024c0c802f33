package art.library.model.devices.keyboard;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * CCTV keyboard
 */
public class Keyboard extends Device
{
    public Keyboard()
    {
        information = new KeyboardInformation();
        status = new KeyboardStatus();
    }

    @Override
    @JsonIgnore
    public KeyboardInformation getDeviceInformation()
    {
        return (KeyboardInformation) information;
    }

    @Override
    @JsonIgnore
    public KeyboardStatus getDeviceStatus()
    {
        return (KeyboardStatus) status;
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
