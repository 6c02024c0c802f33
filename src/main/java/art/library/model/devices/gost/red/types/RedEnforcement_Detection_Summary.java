package art.library.model.devices.gost.red.types;

/**
 * A red light detection as listed: its number, device, time, state, plate and record
 */
public class RedEnforcement_Detection_Summary
{
    public long number = 0;

    public String deviceIdentifier = null;

    public long timestamp = 0;

    public short state = 0;

    public String plate = null;

    public String record = null;

    public RedEnforcement_Detection_Summary()
    {
    }

    /**
     * Name of the state
     */
    public String stateName()
    {
        return RedEnforcement_Detection_State.getDescription(state);
    }
}
