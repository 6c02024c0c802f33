package art.library.model.devices.traveltime.route;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Travel time route
 */
public class Route extends Device
{
    public Route()
    {
        information = new RouteInformation();
        status = new RouteStatus();
        configuration = new RouteConfiguration();
    }

    @Override
    @JsonIgnore
    public RouteInformation getDeviceInformation()
    {
        return (RouteInformation) information;
    }

    @Override
    @JsonIgnore
    public RouteStatus getDeviceStatus()
    {
        return (RouteStatus) status;
    }

    @Override
    @JsonIgnore
    public RouteConfiguration getDeviceConfiguration()
    {
        return (RouteConfiguration) configuration;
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
