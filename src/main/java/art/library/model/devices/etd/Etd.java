package art.library.model.devices.etd;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Traffic data station
 */
public class Etd extends Device
{
    public Etd()
    {
        information = new EtdInformation();
        status = new EtdStatus();
    }

    @Override
    @JsonIgnore
    public EtdInformation getDeviceInformation()
    {
        return (EtdInformation) information;
    }

    @Override
    @JsonIgnore
    public EtdStatus getDeviceStatus()
    {
        return (EtdStatus) status;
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
