package art.library.model.devices.gost.types.permissions;

import java.util.ArrayList;
import java.util.List;

/**
 * A yearly calendar of access: for each year it holds, the timetable of each day
 */
public class Access_Calendar
{
    public Long identifier = null;

    public String name = null;

    public List<Access_Calendar_Year> years = new ArrayList<>();

    public Access_Calendar()
    {
    }

    @Override
    public String toString()
    {
        return name;
    }
}
