package art.library.model.devices.colors.areartz;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Area of RTZ32 controllers: its junctions, routes (coordinated itineraries), zones and trolley lines
 */
public class RTZ32_Area extends Device
{
    public RTZ32_Area()
    {
        information = new RTZ32_AreaInformation();
        configuration = new RTZ32_AreaConfiguration();
    }

    public RTZ32_Area(String identifier)
    {
        this();
        information.identifier = identifier;
    }

    @Override
    @JsonIgnore
    public RTZ32_AreaInformation getDeviceInformation()
    {
        return (RTZ32_AreaInformation) information;
    }

    @Override
    @JsonIgnore
    public RTZ32_AreaConfiguration getDeviceConfiguration()
    {
        return (RTZ32_AreaConfiguration) configuration;
    }

    @Override
    @JsonIgnore
    public DeviceCommands getDeviceCommandsEmpty()
    {
        RTZ32_AreaCommands commands = new RTZ32_AreaCommands();
        commands.deviceIdentifier = getIdentifier();
        return commands;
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
