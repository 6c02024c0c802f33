package art.client.configuration;

/**
 * HTTP listener of the client; the users and passwords are stored encrypted (see Licence.decrypt)
 */
public class ConfigurationListenerHttp
{
    public String address = "127.0.0.1";

    public int port = 0;

    public String readUser = null;

    public String readPassword = null;

    public String writeUser = null;

    public String writePassword = null;

    public ConfigurationListenerHttp()
    {
    }
}
