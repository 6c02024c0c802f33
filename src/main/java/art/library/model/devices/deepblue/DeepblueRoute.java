package art.library.model.devices.deepblue;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Deepblue travel time route
 */
public class DeepblueRoute extends Device
{
    public DeepblueRoute()
    {
        information = new DeepblueRouteInformation();
        status = new DeepblueRouteStatus();
    }

    @Override
    @JsonIgnore
    public DeepblueRouteInformation getDeviceInformation()
    {
        return (DeepblueRouteInformation) information;
    }

    @Override
    @JsonIgnore
    public DeepblueRouteStatus getDeviceStatus()
    {
        return (DeepblueRouteStatus) status;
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
