package art.client.controllers;

import art.client.configuration.ConfigurationServer;

/**
 * Controller of the GIS server: its devices are loaded as a device server's are
 */
public class ControllerGIS extends ControllerDevice
{
    public ControllerGIS(ConfigurationServer configuration)
    {
        super(configuration);
    }
}
