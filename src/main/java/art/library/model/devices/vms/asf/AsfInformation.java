package art.library.model.devices.vms.asf;

import art.library.model.devices.DeviceInformation;

import java.util.ArrayList;
import java.util.List;

/**
 * Information of an ASF variable message sign: the states it can show (see AsfCommands)
 */
public class AsfInformation extends DeviceInformation
{
    public List<Integer> lallowed = new ArrayList<>();

    public AsfInformation()
    {
    }
}
