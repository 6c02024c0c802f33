package art.client.configuration;

/**
 * Listener of the client, where the servers push their notifications
 */
public class ConfigurationListener
{
    // Local address to listen on
    public String address = "127.0.0.1";

    // Port to listen on; 0 lets the system choose a free port
    public int port = 0;

    // Simultaneous connections
    public int connections = 10;

    // Socket timeout, milliseconds
    public int timeout = 60000;

    public ConfigurationListener()
    {
    }
}
