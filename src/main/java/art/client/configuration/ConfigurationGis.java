package art.client.configuration;

/**
 * Geographic configuration: the map the device windows show
 */
public class ConfigurationGis
{
    public ConfigurationGisMap map = new ConfigurationGisMap();

    public ConfigurationGis()
    {
    }
}
