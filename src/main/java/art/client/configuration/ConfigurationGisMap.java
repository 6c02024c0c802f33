package art.client.configuration;

/**
 * A map: its name, initial position and zoom, and the limits the user can move and zoom within
 */
public class ConfigurationGisMap
{
    public String name = "map";

    public double defaultLatitude = 40.4168;

    public double defaultLongitude = -3.7038;

    public int defaultZoom = 12;

    public double latitudeMin = -85.0;

    public double latitudeMax = 85.0;

    public double longitudeMin = -180.0;

    public double longitudeMax = 180.0;

    public int zoomMin = 2;

    public int zoomMax = 19;

    // Duration of a zoom animation, milliseconds
    public int zoomTime = 250;

    public ConfigurationGisMap()
    {
    }
}
