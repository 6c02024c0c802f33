package art.library.model.devices.tunnel.jetfan;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Tunnel jet fan
 */
public class JetFan extends Device
{
    public JetFan()
    {
        information = new JetFanInformation();
        status = new JetFanStatus();
    }

    @Override
    @JsonIgnore
    public JetFanInformation getDeviceInformation()
    {
        return (JetFanInformation) information;
    }

    @Override
    @JsonIgnore
    public JetFanStatus getDeviceStatus()
    {
        return (JetFanStatus) status;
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
