package art.library.model.devices;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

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

    /**
     * Names of the actions these commands carry: each public field of the device type's commands
     */
    public List<String> getActions()
    {
        List<String> lactions = new ArrayList<>();
        for (Field field : getClass().getFields())
            if (!Modifier.isStatic(field.getModifiers()) && field.getDeclaringClass() != DeviceCommands.class) lactions.add(field.getName());
        return lactions;
    }
}
