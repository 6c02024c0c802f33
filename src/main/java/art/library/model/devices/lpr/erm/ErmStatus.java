package art.library.model.devices.lpr.erm;

import art.library.model.devices.DeviceStatus;

/**
 * Status of an ERM licence plate reader
 */
public class ErmStatus extends DeviceStatus
{
    public ErmStatus()
    {
    }
}
