package art.client.configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * A mirror where new versions of the client are published: the files to compare, per operating system
 */
public class ConfigurationMirror
{
    public List<ConfigurationMirrorFile> files = new ArrayList<>();

    public List<ConfigurationMirrorFile> filesMac = new ArrayList<>();

    public List<ConfigurationMirrorFile> filesLinux = new ArrayList<>();

    // Connection timeout, milliseconds
    public int timeout = 5000;

    public ConfigurationMirror()
    {
    }
}
