package art.library.model.devices.gost.red;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Red light enforcement point
 */
public class RedEnforcement extends Device
{
    public RedEnforcement()
    {
        information = new RedEnforcementInformation();
        status = new RedEnforcementStatus();
    }

    @Override
    @JsonIgnore
    public RedEnforcementInformation getDeviceInformation()
    {
        return (RedEnforcementInformation) information;
    }

    @Override
    @JsonIgnore
    public RedEnforcementStatus getDeviceStatus()
    {
        return (RedEnforcementStatus) status;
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
