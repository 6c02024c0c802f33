package art.library.model.devices.dps;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Data processing server
 */
public class DPS extends Device
{
    public DPS()
    {
        information = new DPSInformation();
        status = new DPSStatus();
    }

    @Override
    @JsonIgnore
    public DPSInformation getDeviceInformation()
    {
        return (DPSInformation) information;
    }

    @Override
    @JsonIgnore
    public DPSStatus getDeviceStatus()
    {
        return (DPSStatus) status;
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
