package art.client.configuration;

/**
 * A published file (source URL) and its local copy (destination path)
 */
public class ConfigurationMirrorFile
{
    public String source = null;

    public String destination = null;

    public ConfigurationMirrorFile()
    {
    }
}
