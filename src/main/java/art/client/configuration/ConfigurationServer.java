package art.client.configuration;

/**
 * A server of the system and how to reach it (internal address, and external address when the client
 * connects from outside)
 */
public class ConfigurationServer
{
    public String identifier = null;

    public String name = null;

    // Service the server gives ("transactions", "gis", "report", "colors" ...), see ServerServiceName
    public String serverServiceName = null;

    // Controller of the client that talks to the server
    public String controllerClassName = null;

    public String address = null;

    public int port = 0;

    public String addressExternal = null;

    public int portExternal = 0;

    // Socket timeout, milliseconds
    public int timeout = 10000;

    // Simultaneous connections
    public int connections = 0;

    // Time between two reloads, seconds
    public int polling = 5;

    public ConfigurationServer()
    {
    }
}
