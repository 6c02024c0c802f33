package art.client.models;

import art.client.GUI.components.window.GuiManager;
import art.client.controllers.ControllerTransactions;
import art.client.gost.Gost;
import art.client.gost.configuration.IGostSessionConfiguration;
import art.library.model.devices.user.User;
import art.library.model.devices.user.UserConfiguration;
import art.library.model.devices.user.UserIdentification;
import art.library.model.transactions.permissions.PermissionFeature;

import java.net.InetAddress;
import java.util.List;
import java.util.Optional;

/**
 * The session of the logged user: who it is and what it may do
 */
public class ModelSession
{
    public final User user;

    public final UserConfiguration configuration;

    public final UserIdentification identification = new UserIdentification();

    public ModelSession(User user)
    {
        this.user = user;
        this.configuration = user.getDeviceConfiguration() != null ? user.getDeviceConfiguration() : new UserConfiguration();
        identification.username = user.getIdentifier();
        identification.name = user.getDeviceInformation() != null ? user.getDeviceInformation().name : user.getIdentifier();
        try
        {
            identification.console = InetAddress.getLocalHost().getHostName();
        }
        catch (Exception e)
        {
            identification.console = "unknown";
        }
    }

    /**
     * Asks the transactions server for the user; a refused login throws, a granted one opens the main window
     */
    public static void login(String username, String password) throws Exception
    {
        if (username == null || password == null) throw new Exception(Shared.getMessage("User and password are required"));

        ControllerTransactions controller = (ControllerTransactions) Shared.model.getController(ControllerTransactions.class.getName());
        if (controller == null) throw new Exception(Shared.getMessage("No transactions server configured"));

        User user = controller.login(username, password);
        Shared.model.currentSession = new ModelSession(user);
        setGostSession(username, password);

        GuiManager.newMainWindow();
    }

    // GOST takes the messages of the client and the credentials, language and computer of the session
    private static void setGostSession(String username, String password)
    {
        String language = Shared.configuration != null ? Shared.configuration.general.language : null;
        String computer = Shared.model.currentSession.identification.console;
        Gost.setMessage(Shared::getMessage);
        Gost.isConnectionExternal = Shared.isConnectionExternal;
        Gost.setConfiguration(new IGostSessionConfiguration()
        {
            @Override
            public String getUserName()
            {
                return username;
            }

            @Override
            public String getPassword()
            {
                return password;
            }

            @Override
            public String getLanguage()
            {
                return language;
            }

            @Override
            public String getComputer()
            {
                return computer;
            }
        });
    }

    public static Optional<User> getSessionUser()
    {
        if (Shared.model == null || Shared.model.currentSession == null) return Optional.empty();
        return Optional.ofNullable(Shared.model.currentSession.user);
    }

    public String getUsernames()
    {
        return identification.username;
    }

    public String getUsernamesString()
    {
        return identification.username;
    }

    /**
     * Whether the user has been granted the feature (group, name)
     */
    public boolean getPermissionFeature(String group, String name)
    {
        for (PermissionFeature feature : configuration.permissions.lPermissionFeature)
            if (group.equals(feature.group) && name.equals(feature.name)) return true;
        return false;
    }

    public boolean getPermissionDeviceRead(String identifier)
    {
        return contains(configuration.permissions.ldeviceRead, identifier) || getPermissionDeviceWrite(identifier);
    }

    public boolean getPermissionDeviceWrite(String identifier)
    {
        return contains(configuration.permissions.ldeviceWrite, identifier);
    }

    private static boolean contains(List<String> lidentifier, String identifier)
    {
        return lidentifier != null && (lidentifier.contains("*") || lidentifier.contains(identifier));
    }
}
