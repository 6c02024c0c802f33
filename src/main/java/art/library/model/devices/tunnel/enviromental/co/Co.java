package art.library.model.devices.tunnel.enviromental.co;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;
import art.library.model.devices.tunnel.enviromental.SensorRealtime;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Tunnel CO sensor
 */
public class Co extends Device
{
    public Co()
    {
        information = new CoInformation();
        status = new CoStatus();
        configuration = new CoConfiguration();
    }

    @Override
    @JsonIgnore
    public CoInformation getDeviceInformation()
    {
        return (CoInformation) information;
    }

    @Override
    @JsonIgnore
    public CoStatus getDeviceStatus()
    {
        return (CoStatus) status;
    }

    @Override
    @JsonIgnore
    public CoConfiguration getDeviceConfiguration()
    {
        return (CoConfiguration) configuration;
    }

    @Override
    @JsonIgnore
    public SensorRealtime getDeviceRealtime()
    {
        return (SensorRealtime) realtime;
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
