package art.client.models;

import art.client.configuration.Configuration;

import java.io.InputStream;
import java.util.Properties;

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

    /**
     * Translation of a message; the client ships no translations, so the key itself is the text
     */
    public static String getMessage(String key)
    {
        return key;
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
