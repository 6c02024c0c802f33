package art.library.model.devices.gost.access.types;

/**
 * When the violation of a access detection was processed
 */
public class AccessEnforcement_Detection_State_Processed
{
    public long timestamp = 0;

    public String description = null;

    public AccessEnforcement_Detection_State_Processed()
    {
    }
}
