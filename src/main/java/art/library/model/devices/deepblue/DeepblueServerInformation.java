package art.library.model.devices.deepblue;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a Deepblue server
 */
public class DeepblueServerInformation extends DeviceInformation
{
    public DeepblueServerInformation()
    {
    }
}
