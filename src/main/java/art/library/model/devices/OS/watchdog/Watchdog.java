package art.library.model.devices.OS.watchdog;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Watchdog of the processes of a server machine
 */
public class Watchdog extends Device
{
    public Watchdog()
    {
        information = new WatchdogInformation();
        status = new WatchdogStatus();
    }

    @Override
    @JsonIgnore
    public WatchdogInformation getDeviceInformation()
    {
        return (WatchdogInformation) information;
    }

    @Override
    @JsonIgnore
    public WatchdogStatus getDeviceStatus()
    {
        return (WatchdogStatus) status;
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
