package art.library.model.devices.lpr.neural;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a neural licence plate camera
 */
public class NeuralCameraInformation extends DeviceInformation
{
    public NeuralCameraInformation()
    {
    }
}
