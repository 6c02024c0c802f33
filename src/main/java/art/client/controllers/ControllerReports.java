package art.client.controllers;

import art.client.configuration.ConfigurationServer;

/**
 * Controller of the reports server: its devices are loaded as a device server's are
 */
public class ControllerReports extends ControllerDevice
{
    public ControllerReports(ConfigurationServer configuration)
    {
        super(configuration);
    }
}
