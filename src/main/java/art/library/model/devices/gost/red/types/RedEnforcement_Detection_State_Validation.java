package art.library.model.devices.gost.red.types;

/**
 * Validation of a red light detection by the police: who, with which licence and unit, and when
 */
public class RedEnforcement_Detection_State_Validation
{
    public String user = null;

    public long timestamp = 0;

    public String policeLicense = null;

    public String policeUnit = null;

    public String reasonNotNotification = null;

    public String description = null;

    public RedEnforcement_Detection_State_Validation()
    {
    }
}
