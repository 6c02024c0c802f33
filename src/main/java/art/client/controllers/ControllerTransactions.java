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
import art.library.model.devices.user.UserIdentification;
import art.library.osm.Layer;
import art.library.model.transactions.client.ParametersWindow;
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

    /**
     * Groups of the system's users
     */
    public String[] getGroups() throws SerializationException
    {
        InteropResponse response = (InteropResponse) invoke("get", getParameters("getGroups"));
        return java.util.Arrays.copyOf(response.getValue(), response.getValue().length, String[].class);
    }

    /**
     * Identifications of the users of the groups (every user when no group is given)
     */
    public UserIdentification[] getUsersIdentification(String[] lgroup) throws SerializationException
    {
        InteropParameters parameters = getParameters("getUsersIdentification");
        parameters.addParameter(new InteropParameter("groups", String.join(",", lgroup)));
        InteropResponse response = (InteropResponse) invoke("get", parameters);
        return java.util.Arrays.copyOf(response.getValue(), response.getValue().length, UserIdentification[].class);
    }

    /**
     * The users of the names changed after the timestamp
     */
    public User[] getUsers(String[] lusername, long timestamp) throws SerializationException
    {
        InteropParameters parameters = getParameters("getUsers");
        parameters.addParameter(new InteropParameter("usernames", String.join(",", lusername)));
        parameters.addParameter(new InteropParameter("timestamp", String.valueOf(timestamp)));
        InteropResponse response = (InteropResponse) invoke("get", parameters);
        return java.util.Arrays.copyOf(response.getValue(), response.getValue().length, User[].class);
    }

    /**
     * Map layers of a user or a group
     */
    public Layer[] getLayers(String owner) throws SerializationException
    {
        InteropParameters parameters = getParameters("getLayers");
        parameters.addParameter(new InteropParameter("owner", owner));
        InteropResponse response = (InteropResponse) invoke("get", parameters);
        return java.util.Arrays.copyOf(response.getValue(), response.getValue().length, Layer[].class);
    }

    /**
     * Stores the map layers of a user or a group
     */
    public void setLayers(String owner, Layer[] llayer) throws SerializationException
    {
        InteropParameters parameters = getParameters("setLayers");
        parameters.addParameter(new InteropParameter("owner", owner));
        parameters.addBodycontent(llayer);
        invoke("set", parameters);
    }

    /**
     * The user's saved workspace of the map window, null when none was saved
     */
    public ParametersWindow getWorkspace(String username) throws SerializationException
    {
        InteropParameters parameters = getParameters("getWorkspace");
        parameters.addParameter(new InteropParameter("username", username));
        InteropResponse response = (InteropResponse) invoke("get", parameters);
        return response.getValue().length > 0 ? (ParametersWindow) response.getValue()[0] : null;
    }

    /**
     * Saves the user's workspace of the map window
     */
    public void setWorkspace(String username, ParametersWindow parametersWindow) throws SerializationException
    {
        InteropParameters parameters = getParameters("setWorkspace");
        parameters.addParameter(new InteropParameter("username", username));
        parameters.addBodycontent(parametersWindow);
        invoke("set", parameters);
    }

    private InteropParameters getParameters(String operation)
    {
        InteropParameters parameters = new InteropParameters();
        parameters.addParameter(new InteropParameter("service", configuration.serverServiceName));
        parameters.addParameter(new InteropParameter("operation", operation));
        return parameters;
    }
}
