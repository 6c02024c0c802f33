package art.library.model.devices.etd;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a traffic data station
 */
public class EtdStatus extends DeviceStatus
{
    public EtdStatus()
    {
    }
}
