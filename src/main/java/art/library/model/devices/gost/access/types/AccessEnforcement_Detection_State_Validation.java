package art.library.model.devices.gost.access.types;

/**
 * Validation of a access detection by the police: who, with which licence and unit, and when
 */
public class AccessEnforcement_Detection_State_Validation
{
    public String user = null;

    public long timestamp = 0;

    public String policeLicense = null;

    public String policeUnit = null;

    public String reasonNotNotification = null;

    public String description = null;

    public AccessEnforcement_Detection_State_Validation()
    {
    }
}
