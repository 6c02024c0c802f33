package art.library.model.devices.lpr.specs;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Specs licence plate reader
 */
public class Specs extends Device
{
    public Specs()
    {
        information = new SpecsInformation();
        status = new SpecsStatus();
    }

    @Override
    @JsonIgnore
    public SpecsInformation getDeviceInformation()
    {
        return (SpecsInformation) information;
    }

    @Override
    @JsonIgnore
    public SpecsStatus getDeviceStatus()
    {
        return (SpecsStatus) status;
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
