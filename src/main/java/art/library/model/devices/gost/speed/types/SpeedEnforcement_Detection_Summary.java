package art.library.model.devices.gost.speed.types;

/**
 * A speed detection as listed: its number, device, time, state, plate and record
 */
public class SpeedEnforcement_Detection_Summary
{
    public long number = 0;

    public String deviceIdentifier = null;

    public long timestamp = 0;

    public short state = 0;

    public String plate = null;

    public String record = null;

    public SpeedEnforcement_Detection_Summary()
    {
    }

    /**
     * Name of the state
     */
    public String stateName()
    {
        return SpeedEnforcement_Detection_State.getDescription(state);
    }
}
