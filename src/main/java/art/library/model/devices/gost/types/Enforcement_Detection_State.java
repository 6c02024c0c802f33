package art.library.model.devices.gost.types;

/**
 * A state of an enforcement detection (access, red light, speed), with the vehicle as seen in it and the data of the
 * steps it holds; each kind of enforcement gives the types of the vehicle and of the steps' data
 */
public abstract class Enforcement_Detection_State<TVehicle, TDiscarded, TRevision, TValidation, TViolation, TProcessed, TSent>
{
    public static final short REVISION_PENDING = 0;
    public static final short REVISED = 1;
    public static final short DISCARDED = 2;
    public static final short VALIDATION_PENDING = 3;
    public static final short VIOLATION_SENT = 4;
    public static final short VIOLATION_PROCESSED = 5;

    public short state = REVISION_PENDING;

    public long timestamp = 0;

    public TVehicle vehicle = null;

    public TDiscarded discarded = null;

    public TRevision revision = null;

    public TValidation validation = null;

    public TViolation violation = null;

    public TProcessed processed = null;

    public TSent sent = null;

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
