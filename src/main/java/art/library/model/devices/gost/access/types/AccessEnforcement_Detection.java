package art.library.model.devices.gost.access.types;

import art.library.model.devices.DeviceInformation;

import java.util.ArrayList;
import java.util.List;

/**
 * A access detection: the device that made it, its images and the states it went through, oldest first
 */
public class AccessEnforcement_Detection
{
    public long number = 0;

    public long timestamp = 0;

    public DeviceInformation device = null;

    public List<AccessEnforcement_Detection_Image> images = new ArrayList<>();

    public List<AccessEnforcement_Detection_State> states = new ArrayList<>();

    public AccessEnforcement_Detection()
    {
    }

    /**
     * The current state (the last one), null when there is none
     */
    public AccessEnforcement_Detection_State getLastState()
    {
        return states.isEmpty() ? null : states.get(states.size() - 1);
    }
}
