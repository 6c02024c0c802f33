package art.client.controllers;

import art.client.configuration.ConfigurationServer;
import art.client.models.Shared;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.model.devices.application.Application;
import art.library.model.devices.application.ApplicationInformation;
import art.library.model.devices.user.User;
import art.library.model.transactions.messages.ConfigurationLanguage;
import art.library.model.transactions.permissions.ListPermission;

/**
 * Controller of the transactions server: sessions, permissions, and the applications (servers) of the system
 */
public class ControllerTransactions extends ControllerServer
{
    public ControllerTransactions(ConfigurationServer configuration)
    {
        super(configuration);
    }

    /**
     * Loads the applications and starts a controller for each server that has none yet
     */
    @Override
    protected void reload()
    {
        try
        {
            lastUpdateTimestampApplications = updateApplication(lastUpdateTimestampApplications);
        }
        catch (SerializationException e)
        {
        }

        for (Device device : Shared.model.modelDevices.getDevices(Application.class.getName()))
        {
            ApplicationInformation information = ((Application) device).getDeviceInformation();
            if (information.serverAddress == null || Shared.model.getController(information.serverAddress, information.serverPort) != null) continue;
            ControllerServer controller = createController(information);
            if (controller != null) Shared.model.lcontroller.add(controller);
        }
    }

    /**
     * The user and its permissions; a refused login throws
     */
    public User login(String username, String password) throws SerializationException
    {
        InteropParameters parameters = getParameters("login");
        parameters.addParameter(new InteropParameter("username", username));
        parameters.addParameter(new InteropParameter("password", password));
        InteropResponse response = (InteropResponse) invoke("get", parameters);
        User user = (User) response.getValue()[0];
        try
        {
            Shared.setMessages(getConfigurationLanguage(0));
        }
        catch (Exception e)
        {
            // Without translations every message shows its key
        }
        return user;
    }

    /**
     * The translations of the messages, when they changed after the timestamp (0: always)
     */
    public ConfigurationLanguage getConfigurationLanguage(long timestamp) throws SerializationException
    {
        InteropParameters parameters = getParameters("getConfigurationLanguage");
        parameters.addParameter(new InteropParameter("timestamp", String.valueOf(timestamp)));
        InteropResponse response = (InteropResponse) invoke("get", parameters);
        return (ConfigurationLanguage) response.getValue()[0];
    }

    /**
     * Saves the translations in the server; the client shows them from now on
     */
    public void setConfigurationLanguage(ConfigurationLanguage configurationLanguage) throws SerializationException
    {
        InteropParameters parameters = getParameters("setConfigurationLanguage");
        parameters.addBodycontent(configurationLanguage);
        invoke("set", parameters);
        Shared.setMessages(configurationLanguage);
    }

    /**
     * Every permission feature the system knows, in the given language
     */
    public ListPermission getPermissions(String language) throws SerializationException
    {
        InteropParameters parameters = getParameters("getPermissions");
        parameters.addParameter(new InteropParameter("language", language));
        InteropResponse response = (InteropResponse) invoke("get", parameters);
        return (ListPermission) response.getValue()[0];
    }

    private InteropParameters getParameters(String operation)
    {
        InteropParameters parameters = new InteropParameters();
        parameters.addParameter(new InteropParameter("service", configuration.serverServiceName));
        parameters.addParameter(new InteropParameter("operation", operation));
        return parameters;
    }
}
