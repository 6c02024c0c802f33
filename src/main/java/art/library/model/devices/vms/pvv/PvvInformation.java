package art.library.model.devices.vms.pvv;

import art.library.model.devices.DeviceInformation;
import art.library.model.devices.vms.pvv.information.PvvInformationConfiguration;

/**
 * Information of a variable speed sign
 */
public class PvvInformation extends DeviceInformation
{
    public PvvInformationConfiguration configuration = new PvvInformationConfiguration();

    public PvvInformation()
    {
    }
}
