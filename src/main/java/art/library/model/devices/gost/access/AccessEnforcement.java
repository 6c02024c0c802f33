package art.library.model.devices.gost.access;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Access enforcement point
 */
public class AccessEnforcement extends Device
{
    public AccessEnforcement()
    {
        information = new AccessEnforcementInformation();
        status = new AccessEnforcementStatus();
    }

    @Override
    @JsonIgnore
    public AccessEnforcementInformation getDeviceInformation()
    {
        return (AccessEnforcementInformation) information;
    }

    @Override
    @JsonIgnore
    public AccessEnforcementStatus getDeviceStatus()
    {
        return (AccessEnforcementStatus) status;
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
