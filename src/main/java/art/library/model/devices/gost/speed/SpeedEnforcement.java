package art.library.model.devices.gost.speed;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Speed enforcement point
 */
public class SpeedEnforcement extends Device
{
    public SpeedEnforcement()
    {
        information = new SpeedEnforcementInformation();
        status = new SpeedEnforcementStatus();
    }

    @Override
    @JsonIgnore
    public SpeedEnforcementInformation getDeviceInformation()
    {
        return (SpeedEnforcementInformation) information;
    }

    @Override
    @JsonIgnore
    public SpeedEnforcementStatus getDeviceStatus()
    {
        return (SpeedEnforcementStatus) status;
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
