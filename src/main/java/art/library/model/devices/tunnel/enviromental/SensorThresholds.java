package art.library.model.devices.tunnel.enviromental;

/**
 * Warning and alarm thresholds of an environmental sensor, in the units of its value
 */
public class SensorThresholds
{
    public double warningLowerThreshold = 0;

    public double warningUpperThreshold = 0;

    public double alarmLowerThreshold = 0;

    public double alarmUpperThreshold = 0;

    public SensorThresholds()
    {
    }
}
