package art.library.model.devices.gost.red.types;

/**
 * When and by whom the violation of a red light detection was sent
 */
public class RedEnforcement_Detection_State_Sent
{
    public String user = null;

    public long timestamp = 0;

    public RedEnforcement_Detection_State_Sent()
    {
    }
}
