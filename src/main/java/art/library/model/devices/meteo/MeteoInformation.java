package art.library.model.devices.meteo;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a meteorological station
 */
public class MeteoInformation extends DeviceInformation
{
    public MeteoInformation()
    {
    }
}
