package art.library.model.devices.tunnel.enviromental.no;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;
import art.library.model.devices.tunnel.enviromental.SensorRealtime;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Tunnel NO sensor
 */
public class No extends Device
{
    public No()
    {
        information = new NoInformation();
        status = new NoStatus();
        configuration = new NoConfiguration();
    }

    @Override
    @JsonIgnore
    public NoInformation getDeviceInformation()
    {
        return (NoInformation) information;
    }

    @Override
    @JsonIgnore
    public NoStatus getDeviceStatus()
    {
        return (NoStatus) status;
    }

    @Override
    @JsonIgnore
    public NoConfiguration getDeviceConfiguration()
    {
        return (NoConfiguration) configuration;
    }

    @Override
    @JsonIgnore
    public SensorRealtime getDeviceRealtime()
    {
        return (SensorRealtime) realtime;
    }

    @Override
    @JsonIgnore
    public NoCommands getDeviceCommandsEmpty()
    {
        return new NoCommands();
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
