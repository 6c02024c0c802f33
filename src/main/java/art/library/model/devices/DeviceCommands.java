package art.library.model.devices;

/**
 * Commands sent to a device; each device type adds its own fields
 */
public class DeviceCommands
{
    // Device the commands are addressed to
    public String deviceIdentifier = null;

    public DeviceCommands()
    {
    }
}
