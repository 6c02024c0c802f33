package art.library.model.devices.gost.types.permissions;

/**
 * Where and when a contract allows access: the location (device), the dates and the calendar
 */
public class Access_Contract_Profile
{
    public String device = null;

    public long commencement = 0;

    public long expiration = 0;

    public long calendar = 0;

    public String calendarName = null;

    public Access_Contract_Profile()
    {
    }
}
