package art.library.model.devices;

/**
 * Configuration of a device; each device type adds its own fields
 */
public class DeviceConfiguration
{
    public DeviceConfiguration()
    {
    }
}
