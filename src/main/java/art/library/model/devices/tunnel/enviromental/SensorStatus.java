package art.library.model.devices.tunnel.enviromental;

import art.library.model.devices.DeviceStatus;

/**
 * Status of an environmental sensor: whether it is enabled, whether its value is simulated, and the value
 */
public class SensorStatus extends DeviceStatus
{
    public boolean enabled = true;

    public boolean simulation = false;

    // Last value read (or simulated)
    public double value = 0;

    public SensorStatus()
    {
    }
}
