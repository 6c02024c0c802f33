package art.library.model.devices.colors.controller.RTZ32.configuration;

/**
 * Special day of the year and the timetable it runs (table 52)
 */
public class RTZ32_Configuration_SpecialDay
{
    public int day = 0;

    public int month = 0;

    public int timetable = 0;

    public RTZ32_Configuration_SpecialDay()
    {
    }
}
