package art.library.model.devices;

/**
 * Realtime values of a device; each device type adds its own fields
 */
public class DeviceRealtime
{
    public DeviceRealtime()
    {
    }
}
