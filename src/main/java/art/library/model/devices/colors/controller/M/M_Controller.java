package art.library.model.devices.colors.controller.M;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Junction controller speaking the M protocol, with up to four subcontrollers
 */
public class M_Controller extends Device
{
    public M_Controller()
    {
        information = new M_ControllerInformation();
        status = new M_ControllerStatus();
        configuration = new M_ControllerConfiguration();
        realtime = new M_ControllerRealtime();
        alarms = new M_ControllerAlarms();
    }

    public M_Controller(String identifier)
    {
        this();
        information.identifier = identifier;
    }

    @Override
    @JsonIgnore
    public M_ControllerInformation getDeviceInformation()
    {
        return (M_ControllerInformation) information;
    }

    @Override
    @JsonIgnore
    public M_ControllerStatus getDeviceStatus()
    {
        return (M_ControllerStatus) status;
    }

    @Override
    @JsonIgnore
    public M_ControllerConfiguration getDeviceConfiguration()
    {
        return (M_ControllerConfiguration) configuration;
    }

    @Override
    @JsonIgnore
    public M_ControllerRealtime getDeviceRealtime()
    {
        return (M_ControllerRealtime) realtime;
    }

    @Override
    @JsonIgnore
    public M_ControllerAlarms getDeviceAlarms()
    {
        if (alarms == null) alarms = new M_ControllerAlarms();
        return (M_ControllerAlarms) alarms;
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
