package art.library.model.devices.lighting.citilux;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Citilux lighting controller
 */
public class Citilux extends Device
{
    public Citilux()
    {
        information = new CitiluxInformation();
        status = new CitiluxStatus();
    }

    @Override
    @JsonIgnore
    public CitiluxInformation getDeviceInformation()
    {
        return (CitiluxInformation) information;
    }

    @Override
    @JsonIgnore
    public CitiluxStatus getDeviceStatus()
    {
        return (CitiluxStatus) status;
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
