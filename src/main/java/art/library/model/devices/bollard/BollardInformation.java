package art.library.model.devices.bollard;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a retractable bollard of a restricted access
 */
public class BollardInformation extends DeviceInformation
{
    public BollardInformation()
    {
    }
}
