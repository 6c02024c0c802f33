package art.library.model.devices.lpr.erm;

import art.library.model.devices.DeviceInformation;

/**
 * Information of an ERM licence plate reader
 */
public class ErmInformation extends DeviceInformation
{
    public ErmInformation()
    {
    }
}
