package art.library.model.devices.gost.red.types;

/**
 * The violation a red light detection became: its code, description, record and whether it is penal
 */
public class RedEnforcement_Detection_State_Violation
{
    public long timestamp = 0;

    public String code = null;

    public String description = null;

    public boolean penal = false;

    public String record = null;

    public RedEnforcement_Detection_State_Violation()
    {
    }
}
