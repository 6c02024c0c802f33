package art.library.model.devices.gost.access.types;

/**
 * A access detection as listed: its number, device, time, state, plate and record
 */
public class AccessEnforcement_Detection_Summary
{
    public long number = 0;

    public String deviceIdentifier = null;

    public long timestamp = 0;

    public short state = 0;

    public String plate = null;

    public String record = null;

    public AccessEnforcement_Detection_Summary()
    {
    }

    /**
     * Name of the state
     */
    public String stateName()
    {
        return AccessEnforcement_Detection_State.getDescription(state);
    }
}
