package art.library.model.devices.traveltime.segment;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Travel time segment
 */
public class Segment extends Device
{
    public Segment()
    {
        information = new SegmentInformation();
        status = new SegmentStatus();
        configuration = new SegmentConfiguration();
    }

    @Override
    @JsonIgnore
    public SegmentInformation getDeviceInformation()
    {
        return (SegmentInformation) information;
    }

    @Override
    @JsonIgnore
    public SegmentStatus getDeviceStatus()
    {
        return (SegmentStatus) status;
    }

    @Override
    @JsonIgnore
    public SegmentConfiguration getDeviceConfiguration()
    {
        return (SegmentConfiguration) configuration;
    }

    @Override
    @JsonIgnore
    public SegmentCommands getDeviceCommandsEmpty()
    {
        return new SegmentCommands();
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
