package art.library.model.devices.tunnel.enviromental.opacimeter;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;
import art.library.model.devices.tunnel.enviromental.SensorRealtime;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Tunnel opacimeter
 */
public class Opacimeter extends Device
{
    public Opacimeter()
    {
        information = new OpacimeterInformation();
        status = new OpacimeterStatus();
        configuration = new OpacimeterConfiguration();
    }

    @Override
    @JsonIgnore
    public OpacimeterInformation getDeviceInformation()
    {
        return (OpacimeterInformation) information;
    }

    @Override
    @JsonIgnore
    public OpacimeterStatus getDeviceStatus()
    {
        return (OpacimeterStatus) status;
    }

    @Override
    @JsonIgnore
    public OpacimeterConfiguration getDeviceConfiguration()
    {
        return (OpacimeterConfiguration) configuration;
    }

    @Override
    @JsonIgnore
    public SensorRealtime getDeviceRealtime()
    {
        return (SensorRealtime) realtime;
    }

    @Override
    @JsonIgnore
    public OpacimeterCommands getDeviceCommandsEmpty()
    {
        return new OpacimeterCommands();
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
