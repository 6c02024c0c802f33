package art.library.model.devices.gost.access.types;

/**
 * Revision of a access detection: who revised it and when
 */
public class AccessEnforcement_Detection_State_Revision
{
    public String user = null;

    public long timestamp = 0;

    public String description = null;

    public AccessEnforcement_Detection_State_Revision()
    {
    }
}
