package art.library.model.devices.colors.controller.M;

import art.library.model.devices.DeviceAlarms;

/**
 * Alarms of an M controller; each holds the timestamp since when it is active, 0 when it is not
 */
public class M_ControllerAlarms extends DeviceAlarms
{
    public long alarm_offline = 0;

    public long alarm_communications = 0;

    public long alarm_power_failure = 0;

    public long alarm_door_open = 0;

    public long alarm_incompatibility = 0;

    public long alarm_damaged_group = 0;

    public long alarm_blown_lamp = 0;

    public long alarm_detector = 0;

    public long alarm_clock = 0;

    public M_ControllerAlarms()
    {
    }

    @Override
    public int getSeverity(String name)
    {
        switch (name)
        {
            case "alarm_detector":
            case "alarm_clock":
                return SEVERITY_LOW;
            case "alarm_door_open":
            case "alarm_blown_lamp":
                return SEVERITY_MEDIUM;
            default:
                return SEVERITY_HIGH;
        }
    }
}
