package art.library.model.devices.aid;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Automatic incident detection system
 */
public class Aid extends Device
{
    public Aid()
    {
        information = new AidInformation();
        status = new AidStatus();
    }

    @Override
    @JsonIgnore
    public AidInformation getDeviceInformation()
    {
        return (AidInformation) information;
    }

    @Override
    @JsonIgnore
    public AidStatus getDeviceStatus()
    {
        return (AidStatus) status;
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
