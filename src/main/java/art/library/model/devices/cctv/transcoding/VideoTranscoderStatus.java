package art.library.model.devices.cctv.transcoding;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a video transcoder
 */
public class VideoTranscoderStatus extends DeviceStatus
{
    public VideoTranscoderStatus()
    {
    }
}
