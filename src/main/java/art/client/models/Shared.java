package art.client.models;

import art.client.GUI.components.window.configuration.PanelTranslationManagement;
import art.client.configuration.Configuration;
import art.library.model.transactions.messages.ConfigurationLanguage;
import art.library.model.transactions.messages.ConfigurationMessages;

import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.SwingUtilities;

/**
 * Static state shared by the whole client: configuration, model, application identity and messages
 */
public class Shared
{
    public static Configuration configuration = null;

    public static Model model = null;

    public static boolean isConnectionExternal = false;

    public static String applicationName = "art.client";

    private static String applicationCode = null;

    public static void setApplicationName(String name)
    {
        if (name != null) applicationName = name;
    }

    public static String getApplicationName()
    {
        return applicationName;
    }

    public static void setApplicationCode(String code)
    {
        applicationCode = code;
    }

    public static String getApplicationCode()
    {
        return applicationCode;
    }

    // Translations of the configured language, from the transactions server
    private static Map<String, String> mapMessages = new ConcurrentHashMap<>();

    /**
     * Translation of a message; a key without translation is the text itself, and is listed as pending
     * translation
     */
    public static String getMessage(String key)
    {
        if (key == null) return null;
        String message = mapMessages.get(key);
        if (message != null && !message.isEmpty()) return message;
        // Pending unless a translation came meanwhile
        Runnable pending = () -> {
            if (mapMessages.getOrDefault(key, "").isEmpty()) PanelTranslationManagement.addNewPendingTranslation(key);
        };
        if (SwingUtilities.isEventDispatchThread()) pending.run();
        else SwingUtilities.invokeLater(pending);
        return key;
    }

    /**
     * Takes the translations of the configured language
     */
    public static void setMessages(ConfigurationLanguage configurationLanguage)
    {
        ConfigurationMessages messages = configurationLanguage != null && configuration != null ? configurationLanguage.messages.get(configuration.general.language) : null;
        mapMessages = new ConcurrentHashMap<>(messages != null ? messages.messages : Map.of());
    }

    public static boolean existParameter(String[] args, String name)
    {
        if (args == null) return false;
        for (String arg : args)
            if (name.equalsIgnoreCase(arg)) return true;
        return false;
    }

    /**
     * Value that follows the parameter name in the arguments, or null
     */
    public static String getParameter(String[] args, String name)
    {
        if (args == null) return null;
        for (int i = 0; i < args.length - 1; i++)
            if (name.equalsIgnoreCase(args[i])) return args[i + 1];
        return null;
    }

    /**
     * Prints the version of a component from its properties resource, when it is bundled
     */
    public static void printVersion(String name, String resource)
    {
        try (InputStream is = Shared.class.getClassLoader().getResourceAsStream(resource))
        {
            if (is == null) return;
            Properties properties = new Properties();
            properties.load(is);
            System.out.println(name + " " + properties.getProperty("version", ""));
        }
        catch (Exception e)
        {
        }
    }
}
