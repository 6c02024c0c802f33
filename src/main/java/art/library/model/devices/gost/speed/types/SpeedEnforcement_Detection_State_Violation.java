package art.library.model.devices.gost.speed.types;

/**
 * The violation a speed detection became: its code, description, record and whether it is penal
 */
public class SpeedEnforcement_Detection_State_Violation
{
    public long timestamp = 0;

    public String code = null;

    public String description = null;

    public boolean penal = false;

    public String record = null;

    public SpeedEnforcement_Detection_State_Violation()
    {
    }
}
