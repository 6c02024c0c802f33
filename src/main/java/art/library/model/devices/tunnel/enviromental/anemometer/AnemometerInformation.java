package art.library.model.devices.tunnel.enviromental.anemometer;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a tunnel anemometer
 */
public class AnemometerInformation extends DeviceInformation
{
    public AnemometerInformation()
    {
    }
}
