package art.library.model.devices.geographicarea;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Geographic area drawn on the map
 */
public class GeographicArea extends Device
{
    public GeographicArea()
    {
        information = new GeographicAreaInformation();
        status = new GeographicAreaStatus();
    }

    @Override
    @JsonIgnore
    public GeographicAreaInformation getDeviceInformation()
    {
        return (GeographicAreaInformation) information;
    }

    @Override
    @JsonIgnore
    public GeographicAreaStatus getDeviceStatus()
    {
        return (GeographicAreaStatus) status;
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
