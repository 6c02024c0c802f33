package art.library.model.devices.cctv.transcoding;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Video transcoder
 */
public class VideoTranscoder extends Device
{
    public VideoTranscoder()
    {
        information = new VideoTranscoderInformation();
        status = new VideoTranscoderStatus();
    }

    @Override
    @JsonIgnore
    public VideoTranscoderInformation getDeviceInformation()
    {
        return (VideoTranscoderInformation) information;
    }

    @Override
    @JsonIgnore
    public VideoTranscoderStatus getDeviceStatus()
    {
        return (VideoTranscoderStatus) status;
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
