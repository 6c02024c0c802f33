package art.library.model.devices.gost.types;

/**
 * An enforcement detection (access, red light, speed) as listed: its number, device, time, state, plate and record
 */
public abstract class Enforcement_Detection_Summary
{
    public long number = 0;

    public String deviceIdentifier = null;

    public long timestamp = 0;

    public short state = 0;

    public String plate = null;

    public String record = null;

    /**
     * Name of the state
     */
    public String stateName()
    {
        return Enforcement_Detection_State.getDescription(state);
    }
}
