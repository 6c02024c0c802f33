package art.library.model.devices.cctv.transcoding;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a video transcoder
 */
public class VideoTranscoderInformation extends DeviceInformation
{
    public VideoTranscoderInformation()
    {
    }
}
