package art.library.model.transactions.alarms;

import art.library.model.devices.user.UserAlarmConfiguration;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * An alarm raised by a device, as the transactions server keeps it: when it was raised, cleared, validated
 * and until when it is cancelled; the client adds the user's configuration of the alarm
 */
public class Alarm
{
    public String identifier = null;

    public AlarmInformation alarmInformation = new AlarmInformation();

    // Raised, cleared by the device (0 while active), validated by an operator (0 when not)
    public long timestampActivation = 0;

    public long timestampDeactivation = 0;

    public long timestampValidation = 0;

    // Cancelled until this time (0 when never cancelled)
    public long timestampDisable = 0;

    // The user's configuration of this alarm (sound, notification, colours), null when there is none
    public UserAlarmConfiguration alarmUserConfiguration = null;

    public Alarm()
    {
    }

    public String getIdentifier()
    {
        return identifier;
    }

    /**
     * The identifier with the state: it changes when the alarm is cleared, validated or cancelled
     */
    @JsonIgnore
    public String getUniqueIdentifier()
    {
        return identifier + "/" + timestampDeactivation + "/" + timestampValidation + "/" + timestampDisable;
    }

    public boolean wasValidated()
    {
        return timestampValidation > 0;
    }

    /**
     * Still raised by its device
     */
    public boolean isActive()
    {
        return timestampDeactivation == 0;
    }

    /**
     * Not cancelled now
     */
    public boolean isEnabled()
    {
        return timestampDisable <= System.currentTimeMillis();
    }

    /**
     * Milliseconds from its activation to its deactivation, or to now while active
     */
    public long getDuration()
    {
        return (isActive() ? System.currentTimeMillis() : timestampDeactivation) - timestampActivation;
    }

    /**
     * Seconds left until the cancellation ends, 0 when enabled
     */
    public long getCountDownDisable()
    {
        return Math.max(0, (timestampDisable - System.currentTimeMillis() + 999) / 1000);
    }

    /**
     * Milliseconds left until the user's notification of this alarm, 0 when it is due or none is configured
     */
    public long getCountDownNotification()
    {
        if (alarmUserConfiguration == null || !alarmUserConfiguration.notification) return 0;
        return Math.max(0, timestampActivation + alarmUserConfiguration.notificationDelay * 1000L - System.currentTimeMillis());
    }

    /**
     * Milliseconds left until the user's sound of this alarm, 0 when it is due or none is configured
     */
    public long getCountDownSound()
    {
        if (alarmUserConfiguration == null || !alarmUserConfiguration.sound) return 0;
        return Math.max(0, timestampActivation + alarmUserConfiguration.soundDelay * 1000L - System.currentTimeMillis());
    }
}
