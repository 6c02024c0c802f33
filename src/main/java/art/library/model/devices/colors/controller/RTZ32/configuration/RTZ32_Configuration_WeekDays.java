package art.library.model.devices.colors.controller.RTZ32.configuration;

/**
 * Timetable (1 to 7, 0 none) run each day of the week (table 50)
 */
public class RTZ32_Configuration_WeekDays
{
    public int monday = 0;

    public int tuesday = 0;

    public int wednesday = 0;

    public int thursday = 0;

    public int friday = 0;

    public int saturday = 0;

    public int sunday = 0;

    public RTZ32_Configuration_WeekDays()
    {
    }
}
