package art.library.model.devices.cctv.recording;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a video recorder
 */
public class RecorderInformation extends DeviceInformation
{
    public RecorderInformation()
    {
    }
}
