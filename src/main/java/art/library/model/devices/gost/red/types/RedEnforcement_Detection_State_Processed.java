package art.library.model.devices.gost.red.types;

/**
 * When the violation of a red light detection was processed
 */
public class RedEnforcement_Detection_State_Processed
{
    public long timestamp = 0;

    public RedEnforcement_Detection_State_Processed()
    {
    }
}
