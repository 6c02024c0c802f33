package art.library.model.devices;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Alarms of a device. Each device type declares its alarms as public long fields named "alarm_..."
 * holding the timestamp since when the alarm is active (0 when it is not).
 */
public class DeviceAlarms
{
    public static final int SEVERITY_NONE = 0;
    public static final int SEVERITY_LOW = 1;
    public static final int SEVERITY_MEDIUM = 2;
    public static final int SEVERITY_HIGH = 3;

    /**
     * An active alarm: its field name and since when it is active
     */
    public static class MyAlarm
    {
        public String name = null;

        public long timestamp = 0;

        public MyAlarm()
        {
        }

        public MyAlarm(String name, long timestamp)
        {
            this.name = name;
            this.timestamp = timestamp;
        }
    }

    public DeviceAlarms()
    {
    }

    // The alarm fields of this class
    private List<Field> getAlarmsFields()
    {
        List<Field> lfield = new ArrayList<>();
        for (Field field : getClass().getFields())
        {
            if (Modifier.isStatic(field.getModifiers())) continue;
            if (field.getType() != long.class || !field.getName().startsWith("alarm_")) continue;
            lfield.add(field);
        }
        return lfield;
    }

    /**
     * Names of every alarm the device may raise
     */
    @JsonIgnore
    public String[] getAlarmsFieldsNames()
    {
        return getAlarmsFields().stream().map(Field::getName).toArray(String[]::new);
    }

    /**
     * Timestamp since when the alarm is active, 0 when it is not, -1 when the device has no such alarm
     */
    public long getAlarm(String name)
    {
        for (Field field : getAlarmsFields())
        {
            if (!field.getName().equals(name)) continue;
            try
            {
                return field.getLong(this);
            }
            catch (IllegalAccessException e)
            {
                return -1;
            }
        }
        return -1;
    }

    /**
     * Activates (timestamp > 0) or clears (0) the alarm
     */
    public void setAlarm(String name, long timestamp)
    {
        for (Field field : getAlarmsFields())
        {
            if (!field.getName().equals(name)) continue;
            try
            {
                field.setLong(this, timestamp);
            }
            catch (IllegalAccessException e)
            {
            }
        }
    }

    /**
     * Clears every alarm
     */
    public void clear()
    {
        for (String name : getAlarmsFieldsNames()) setAlarm(name, 0);
    }

    /**
     * The active alarms
     */
    @JsonIgnore
    public List<MyAlarm> getAlarms()
    {
        List<MyAlarm> lalarm = new ArrayList<>();
        for (String name : getAlarmsFieldsNames())
        {
            long timestamp = getAlarm(name);
            if (timestamp > 0) lalarm.add(new MyAlarm(name, timestamp));
        }
        return lalarm;
    }

    /**
     * Severity of an alarm; device types with milder alarms override it
     */
    public int getSeverity(String name)
    {
        return SEVERITY_HIGH;
    }

    /**
     * Highest severity of the active alarms (SEVERITY_NONE when there is none)
     */
    @JsonIgnore
    public int getServerityAlarm()
    {
        int severity = SEVERITY_NONE;
        for (MyAlarm alarm : getAlarms()) severity = Math.max(severity, getSeverity(alarm.name));
        return severity;
    }

    /**
     * Names of the active alarms, or "No alarms"
     */
    @JsonIgnore
    public String getAlarmsMessage()
    {
        List<MyAlarm> lalarm = getAlarms();
        if (lalarm.isEmpty()) return "No alarms";
        StringBuilder message = new StringBuilder();
        for (MyAlarm alarm : lalarm)
        {
            if (message.length() > 0) message.append(", ");
            message.append(alarm.name);
        }
        return message.toString();
    }
}
