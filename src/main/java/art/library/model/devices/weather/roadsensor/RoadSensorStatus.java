package art.library.model.devices.weather.roadsensor;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a road weather sensor
 */
public class RoadSensorStatus extends DeviceStatus
{
    public RoadSensorStatus()
    {
    }
}
