package art.library.model.devices.colors.controller.RTZ32;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * RTZ32 traffic light controller
 */
public class RTZ32_Controller extends Device
{
    public RTZ32_Controller()
    {
        information = new RTZ32_ControllerInformation();
        status = new RTZ32_ControllerStatus();
        configuration = new RTZ32_ControllerConfiguration();
        realtime = new RTZ32_ControllerRealtime();
    }

    public RTZ32_Controller(String identifier)
    {
        this();
        information.identifier = identifier;
    }

    @Override
    @JsonIgnore
    public RTZ32_ControllerInformation getDeviceInformation()
    {
        return (RTZ32_ControllerInformation) information;
    }

    @Override
    @JsonIgnore
    public RTZ32_ControllerStatus getDeviceStatus()
    {
        return (RTZ32_ControllerStatus) status;
    }

    @Override
    @JsonIgnore
    public RTZ32_ControllerConfiguration getDeviceConfiguration()
    {
        return (RTZ32_ControllerConfiguration) configuration;
    }

    @Override
    @JsonIgnore
    public RTZ32_ControllerRealtime getDeviceRealtime()
    {
        return (RTZ32_ControllerRealtime) realtime;
    }

    @Override
    @JsonIgnore
    public DeviceCommands getDeviceCommandsEmpty()
    {
        RTZ32_ControllerCommands commands = new RTZ32_ControllerCommands();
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
