package art.library.model.devices;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Information of a device: who it is, where it is and which server commands it
 */
public class DeviceInformation
{
    public String identifier = null;

    public String name = null;

    public String description = null;

    public String group = null;

    public int number = 0;

    public String mnemonic = null;

    public String location = null;

    public String road = null;

    public String kilometricPoint = null;

    public double latitude = 0;

    public double longitude = 0;

    // Server that commands the device
    public String serverAddress = null;

    public int serverPort = 0;

    // Server seen from outside the internal network
    public String serverAddressExternal = null;

    public int serverPortExternal = 0;

    public DeviceInformation()
    {
    }

    @JsonIgnore
    public String getIdentifier()
    {
        return identifier;
    }

    @JsonIgnore
    public String getName()
    {
        return name != null ? name : identifier;
    }

    @JsonIgnore
    public String getRoad()
    {
        return road;
    }

    /**
     * Server of the device, as address:port
     */
    @JsonIgnore
    public String getServerMessage()
    {
        if (serverAddress == null) return "Unknown";
        return serverAddress + ":" + serverPort;
    }
}
