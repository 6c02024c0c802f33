package art.library.model.devices.electricity.ups;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Uninterruptible power supply
 */
public class Ups extends Device
{
    public Ups()
    {
        information = new UpsInformation();
        status = new UpsStatus();
    }

    @Override
    @JsonIgnore
    public UpsInformation getDeviceInformation()
    {
        return (UpsInformation) information;
    }

    @Override
    @JsonIgnore
    public UpsStatus getDeviceStatus()
    {
        return (UpsStatus) status;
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
