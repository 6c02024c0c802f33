package art.library.model.devices.colors.area;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Traffic area: junctions (M controllers) grouped in subareas
 */
public class Area extends Device
{
    public Area()
    {
        information = new AreaInformation();
        configuration = new AreaConfiguration();
    }

    public Area(String identifier)
    {
        this();
        information.identifier = identifier;
    }

    @Override
    @JsonIgnore
    public AreaInformation getDeviceInformation()
    {
        return (AreaInformation) information;
    }

    @Override
    @JsonIgnore
    public AreaConfiguration getDeviceConfiguration()
    {
        return (AreaConfiguration) configuration;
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
