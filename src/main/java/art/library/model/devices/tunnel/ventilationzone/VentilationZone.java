package art.library.model.devices.tunnel.ventilationzone;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Tunnel ventilation zone
 */
public class VentilationZone extends Device
{
    public VentilationZone()
    {
        information = new VentilationZoneInformation();
        status = new VentilationZoneStatus();
    }

    @Override
    @JsonIgnore
    public VentilationZoneInformation getDeviceInformation()
    {
        return (VentilationZoneInformation) information;
    }

    @Override
    @JsonIgnore
    public VentilationZoneStatus getDeviceStatus()
    {
        return (VentilationZoneStatus) status;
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
