package art.library.model.devices.gost.types.permissions;

/**
 * A year of a calendar: the timetable of each day of the year (index 0 is 1 January; null: no access)
 */
public class Access_Calendar_Year
{
    public int year = 0;

    public Access_Calendar_Timetable[] timetables = null;

    public Access_Calendar_Year()
    {
    }
}
