package art.library.model.devices.gost.speed.types;

/**
 * Validation of a speed detection by the police: who, with which licence and unit, and when
 */
public class SpeedEnforcement_Detection_State_Validation
{
    public String user = null;

    public long timestamp = 0;

    public String policeLicense = null;

    public String policeUnit = null;

    public SpeedEnforcement_Detection_State_Validation()
    {
    }
}
