package art.library.model.devices.lpr.neural;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a neural licence plate camera
 */
public class NeuralCameraStatus extends DeviceStatus
{
    public NeuralCameraStatus()
    {
    }
}
