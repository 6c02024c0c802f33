package art.library.model.devices.meteo;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a meteorological station
 */
public class MeteoStatus extends DeviceStatus
{
    public MeteoStatus()
    {
    }
}
