package art.library.model.devices.gost.types.permissions;

/**
 * A timetable of access: its name, its colours (RGB) and the hours it allows ("HH:mm")
 */
public class Access_Calendar_Timetable
{
    public Long identifier = null;

    public String name = null;

    public int background = 0;

    public int foreground = 0;

    public String start = "00:00";

    public String end = "24:00";

    public Access_Calendar_Timetable()
    {
    }
}
