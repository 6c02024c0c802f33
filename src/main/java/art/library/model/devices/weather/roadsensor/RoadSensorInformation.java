package art.library.model.devices.weather.roadsensor;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a road weather sensor
 */
public class RoadSensorInformation extends DeviceInformation
{
    public RoadSensorInformation()
    {
    }
}
