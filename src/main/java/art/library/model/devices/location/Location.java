package art.library.model.devices.location;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Location of a mobile resource
 */
public class Location extends Device
{
    public Location()
    {
        information = new LocationInformation();
        status = new LocationStatus();
    }

    @Override
    @JsonIgnore
    public LocationInformation getDeviceInformation()
    {
        return (LocationInformation) information;
    }

    @Override
    @JsonIgnore
    public LocationStatus getDeviceStatus()
    {
        return (LocationStatus) status;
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
