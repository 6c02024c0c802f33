package art.library.model.devices.audio.PA;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a public address system
 */
public class PaStatus extends DeviceStatus
{
    public PaStatus()
    {
    }
}
