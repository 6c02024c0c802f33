package art.library.model.devices.barrier;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Barrier of a road access
 */
public class Barrier extends Device
{
    public Barrier()
    {
        information = new BarrierInformation();
        status = new BarrierStatus();
    }

    @Override
    @JsonIgnore
    public BarrierInformation getDeviceInformation()
    {
        return (BarrierInformation) information;
    }

    @Override
    @JsonIgnore
    public BarrierStatus getDeviceStatus()
    {
        return (BarrierStatus) status;
    }

    @Override
    @JsonIgnore
    public BarrierRealtime getDeviceRealtime()
    {
        return (BarrierRealtime) realtime;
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
