package art.library.model.devices.gost.speed.types;

/**
 * A state of a speed detection, with the vehicle as seen in it and the data of the steps it holds
 */
public class SpeedEnforcement_Detection_State
{
    public static final short REVISION_PENDING = 0;
    public static final short REVISED = 1;
    public static final short DISCARDED = 2;
    public static final short VALIDATION_PENDING = 3;
    public static final short VIOLATION_SENT = 4;
    public static final short VIOLATION_PROCESSED = 5;

    public short state = REVISION_PENDING;

    public long timestamp = 0;

    public SpeedEnforcement_Detection_State_Vehicle vehicle = new SpeedEnforcement_Detection_State_Vehicle();

    public SpeedEnforcement_Detection_State_Discarded discarded = null;

    public SpeedEnforcement_Detection_State_Revision revision = null;

    public SpeedEnforcement_Detection_State_Validation validation = null;

    public SpeedEnforcement_Detection_State_Violation violation = null;

    public SpeedEnforcement_Detection_State_Processed processed = null;

    public SpeedEnforcement_Detection_State_Sent sent = null;

    public SpeedEnforcement_Detection_State()
    {
    }

    /**
     * Name of the state value
     */
    public static String getDescription(int state)
    {
        switch (state)
        {
            case REVISION_PENDING: return "Revision pending";
            case REVISED: return "Revised";
            case DISCARDED: return "Discarded";
            case VALIDATION_PENDING: return "Validation pending";
            case VIOLATION_SENT: return "Violation sent";
            case VIOLATION_PROCESSED: return "Violation processed";
            default: return "Unknown";
        }
    }
}
