package art.client.configuration;

/**
 * Name and language of the application, and the names of its executable on each operating system (used
 * to find another running client)
 */
public class ConfigurationGeneral
{
    public String applicationName = "art.client";

    public String language = "en";

    public String executableName = "art.client.exe";

    public String executableNameMac = "art.client.app";

    public String executableNameLinux = "art.client.jar";

    public ConfigurationGeneral()
    {
    }
}
