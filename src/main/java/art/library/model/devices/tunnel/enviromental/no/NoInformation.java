package art.library.model.devices.tunnel.enviromental.no;

import art.library.model.devices.DeviceInformation;
import art.library.model.devices.tunnel.enviromental.SensorThresholds;

/**
 * Information of a tunnel NO sensor: its thresholds and how often it is read
 */
public class NoInformation extends DeviceInformation
{
    public SensorThresholds thresholds = new SensorThresholds();

    // Reading period (seconds)
    public int polling = 0;

    public NoInformation()
    {
    }
}
