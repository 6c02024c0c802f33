package art.library.model.devices.poi;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Point of interest
 */
public class Poi extends Device
{
    public Poi()
    {
        information = new PoiInformation();
        status = new PoiStatus();
    }

    @Override
    @JsonIgnore
    public PoiInformation getDeviceInformation()
    {
        return (PoiInformation) information;
    }

    @Override
    @JsonIgnore
    public PoiStatus getDeviceStatus()
    {
        return (PoiStatus) status;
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
