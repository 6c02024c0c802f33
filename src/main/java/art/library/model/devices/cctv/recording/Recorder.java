package art.library.model.devices.cctv.recording;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Video recorder
 */
public class Recorder extends Device
{
    public Recorder()
    {
        information = new RecorderInformation();
        status = new RecorderStatus();
    }

    @Override
    @JsonIgnore
    public RecorderInformation getDeviceInformation()
    {
        return (RecorderInformation) information;
    }

    @Override
    @JsonIgnore
    public RecorderStatus getDeviceStatus()
    {
        return (RecorderStatus) status;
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
