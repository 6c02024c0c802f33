package art.library.model.devices;

import java.util.ArrayList;
import java.util.List;

/**
 * Named list of device commands, kept in a folder by the transactions server
 */
public class DeviceMacro
{
    public String name = null;

    public String folder = null;

    public String description = null;

    public long modificationDate = 0;

    public List<DeviceCommands> lcommand = new ArrayList<>();

    public DeviceMacro()
    {
    }
}
