package art.library.model.devices.gost.access.types;

/**
 * The violation a access detection became: its code, description, record and whether it is penal
 */
public class AccessEnforcement_Detection_State_Violation
{
    public long timestamp = 0;

    public String code = null;

    public String description = null;

    public boolean penal = false;

    public String record = null;

    public AccessEnforcement_Detection_State_Violation()
    {
    }
}
