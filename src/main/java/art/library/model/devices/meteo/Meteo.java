package art.library.model.devices.meteo;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Meteorological station
 */
public class Meteo extends Device
{
    public Meteo()
    {
        information = new MeteoInformation();
        status = new MeteoStatus();
    }

    @Override
    @JsonIgnore
    public MeteoInformation getDeviceInformation()
    {
        return (MeteoInformation) information;
    }

    @Override
    @JsonIgnore
    public MeteoStatus getDeviceStatus()
    {
        return (MeteoStatus) status;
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
