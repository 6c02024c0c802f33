package art.library.model.devices.sos;

import art.library.model.devices.DeviceStatus;

/**
 * Status of an emergency (SOS) post
 */
public class SosStatus extends DeviceStatus
{
    public SosStatus()
    {
    }
}
