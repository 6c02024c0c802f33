package art.library.model.devices.deepblue;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a Deepblue vector between two sensors
 */
public class DeepblueVectorInformation extends DeviceInformation
{
    public DeepblueVectorInformation()
    {
    }
}
