package art.library.model.devices.gost.red.types;

import art.library.model.devices.DeviceInformation;

import java.util.ArrayList;
import java.util.List;

/**
 * A red light detection: the device that made it, its images and the states it went through, oldest first
 */
public class RedEnforcement_Detection
{
    public long number = 0;

    public long timestamp = 0;

    public DeviceInformation device = null;

    public List<RedEnforcement_Detection_Image> images = new ArrayList<>();

    public List<RedEnforcement_Detection_State> states = new ArrayList<>();

    public RedEnforcement_Detection()
    {
    }

    /**
     * The current state (the last one), null when there is none
     */
    public RedEnforcement_Detection_State getLastState()
    {
        return states.isEmpty() ? null : states.get(states.size() - 1);
    }
}
