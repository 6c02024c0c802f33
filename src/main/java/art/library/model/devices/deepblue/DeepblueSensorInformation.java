package art.library.model.devices.deepblue;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a Deepblue sensor
 */
public class DeepblueSensorInformation extends DeviceInformation
{
    public DeepblueSensorInformation()
    {
    }
}
