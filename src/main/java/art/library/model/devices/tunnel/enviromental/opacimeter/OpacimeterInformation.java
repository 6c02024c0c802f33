package art.library.model.devices.tunnel.enviromental.opacimeter;

import art.library.model.devices.DeviceInformation;
import art.library.model.devices.tunnel.enviromental.SensorThresholds;

/**
 * Information of a tunnel opacimeter: its thresholds and how often it is read
 */
public class OpacimeterInformation extends DeviceInformation
{
    public SensorThresholds thresholds = new SensorThresholds();

    // Reading period (seconds)
    public int polling = 0;

    public OpacimeterInformation()
    {
    }
}
