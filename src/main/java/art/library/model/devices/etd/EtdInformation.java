package art.library.model.devices.etd;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a traffic data station
 */
public class EtdInformation extends DeviceInformation
{
    public EtdInformation()
    {
    }
}
