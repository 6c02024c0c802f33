package art.library.model.devices.lighting.citilux.information;

/**
 * Connection to a Citilux controller (timeouts in milliseconds)
 */
public class CitiluxInformationConnection
{
    public String address = null;

    public int port = 0;

    public int connectionTimeout = 0;

    public int readTimeout = 0;

    public CitiluxInformationConnection()
    {
    }
}
