package art.library.model.devices.tunnel.jetfan;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a tunnel jet fan
 */
public class JetFanInformation extends DeviceInformation
{
    public JetFanInformation()
    {
    }
}
