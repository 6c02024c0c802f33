package art.library.model.devices.gost.red.types;

/**
 * Revision of a red light detection: who revised it and when
 */
public class RedEnforcement_Detection_State_Revision
{
    public String user = null;

    public long timestamp = 0;

    public RedEnforcement_Detection_State_Revision()
    {
    }
}
