package art.client.controllers;

import art.client.configuration.ConfigurationServer;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;

/**
 * Controller of a device server: keeps its devices up to date in the model
 */
public class ControllerDevice extends ControllerServer
{
    public ControllerDevice(ConfigurationServer configuration)
    {
        super(configuration);
    }

    @Override
    protected void reload()
    {
        try
        {
            lastUpdateTimestampDevices = updateApplication(lastUpdateTimestampDevices);
        }
        catch (SerializationException e)
        {
        }
    }

    /**
     * Adds the devices to the server, or replaces the ones it has with the same identifier
     */
    public void addDevices(String username, Device[] ldevice) throws SerializationException
    {
        InteropParameters parameters = new InteropParameters();
        parameters.addParameter(new InteropParameter("service", configuration.serverServiceName));
        parameters.addParameter(new InteropParameter("operation", "addDevices"));
        parameters.addParameter(new InteropParameter("username", username));
        parameters.addBodycontent(ldevice);
        invoke("set", parameters);
        lastUpdateTimestampDevices = 0;
    }
}
