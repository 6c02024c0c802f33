package art.library.model.devices.tunnel.semaphore;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Tunnel lane semaphore
 */
public class Semaphore extends Device
{
    public Semaphore()
    {
        information = new SemaphoreInformation();
        status = new SemaphoreStatus();
    }

    @Override
    @JsonIgnore
    public SemaphoreInformation getDeviceInformation()
    {
        return (SemaphoreInformation) information;
    }

    @Override
    @JsonIgnore
    public SemaphoreStatus getDeviceStatus()
    {
        return (SemaphoreStatus) status;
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
