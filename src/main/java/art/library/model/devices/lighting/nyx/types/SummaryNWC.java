package art.library.model.devices.lighting.nyx.types;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Summary of a Nyx network controller
 */
public class SummaryNWC extends Device
{
    public SummaryNWC()
    {
        information = new SummaryNWCInformation();
        status = new SummaryNWCStatus();
    }

    @Override
    @JsonIgnore
    public SummaryNWCInformation getDeviceInformation()
    {
        return (SummaryNWCInformation) information;
    }

    @Override
    @JsonIgnore
    public SummaryNWCStatus getDeviceStatus()
    {
        return (SummaryNWCStatus) status;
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
