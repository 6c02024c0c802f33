package art.library.model.devices.sos;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Emergency (SOS) post
 */
public class Sos extends Device
{
    public Sos()
    {
        information = new SosInformation();
        status = new SosStatus();
    }

    @Override
    @JsonIgnore
    public SosInformation getDeviceInformation()
    {
        return (SosInformation) information;
    }

    @Override
    @JsonIgnore
    public SosStatus getDeviceStatus()
    {
        return (SosStatus) status;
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
