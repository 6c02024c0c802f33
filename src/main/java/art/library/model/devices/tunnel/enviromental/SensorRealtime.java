package art.library.model.devices.tunnel.enviromental;

import art.library.model.devices.DeviceRealtime;

/**
 * Realtime value of an environmental sensor
 */
public class SensorRealtime extends DeviceRealtime
{
    public double value = 0;

    // When the value was read
    public long timestamp = 0;

    public SensorRealtime()
    {
    }
}
