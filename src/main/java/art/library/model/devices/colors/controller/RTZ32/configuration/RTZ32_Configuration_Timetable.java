package art.library.model.devices.colors.controller.RTZ32.configuration;

/**
 * Change of a timetable (tables 53-60): at hour:minute the controller runs the program
 */
public class RTZ32_Configuration_Timetable
{
    public int number = 0;

    public int hour = 0;

    public int minute = 0;

    // 0 by time, 1 by remote order
    public int timeSelection = 0;

    public int synchronismType = 0;

    // 0 colors, 1 flashing
    public int operationMode = 0;

    public int program = 0;

    public RTZ32_Configuration_Timetable()
    {
    }
}
