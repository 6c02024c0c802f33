package art.library.model.devices;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Status of a device, as its server last read it
 */
public class DeviceStatus
{
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_ONLINE = 1;
    public static final int STATUS_OFFLINE = 2;
    public static final int STATUS_ALARM = 3;

    public int status = STATUS_UNKNOWN;

    public DeviceStatus()
    {
    }

    /**
     * Text of the status code, to be translated
     */
    @JsonIgnore
    public String getStatusMessage()
    {
        switch (status)
        {
            case STATUS_ONLINE: return "Online";
            case STATUS_OFFLINE: return "Offline";
            case STATUS_ALARM: return "Alarm";
            default: return "Unknown";
        }
    }
}
