package art.library.model.devices.gost.access.types;

/**
 * When and by whom the violation of a access detection was sent
 */
public class AccessEnforcement_Detection_State_Sent
{
    public String user = null;

    public long timestamp = 0;

    public String description = null;

    public AccessEnforcement_Detection_State_Sent()
    {
    }
}
