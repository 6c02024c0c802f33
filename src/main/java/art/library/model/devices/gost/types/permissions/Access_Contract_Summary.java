package art.library.model.devices.gost.types.permissions;

/**
 * A contract as listed
 */
public class Access_Contract_Summary
{
    public Long identifier = null;

    public String type = null;

    public String nifcif = null;

    public String device = null;

    public String plate = null;

    public long calendar = 0;

    public String calendarName = null;

    public long commencement = 0;

    public long expiration = 0;

    public long unsubscribe = 0;

    public Access_Contract_Summary()
    {
    }
}
