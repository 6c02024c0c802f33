package art.client.configuration;

/**
 * SOS post calls: the local port of the audio and the two parameters of the call program
 */
public class ConfigurationSos
{
    public int port = 6666;

    public String param_1 = null;

    public String param_2 = null;

    public ConfigurationSos()
    {
    }
}
