package art.library.model.transactions.alarms;

/**
 * What an alarm is: the device that raised it and the name of the alarm (the device's "alarm_..." field)
 */
public class AlarmInformation
{
    public String deviceIdentifier = null;

    public String alarmName = null;

    public AlarmInformation()
    {
    }
}
