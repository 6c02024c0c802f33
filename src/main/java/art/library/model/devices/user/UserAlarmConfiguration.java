package art.library.model.devices.user;

/**
 * How a user wants one alarm of one device: validation and confirmation asked, colours in the alarm tables,
 * sound and notification after their delays (seconds)
 */
public class UserAlarmConfiguration
{
    // No colour of its own
    public static final int NO_BACKGROUND = 0x1000000;

    public static final int NO_FOREGROUND = 0x000000;

    public String deviceIdentifier = null;

    public String alarmName = null;

    public String alarmDescription = null;

    public boolean validation = false;

    public boolean confirmation = false;

    public int foreground = NO_FOREGROUND;

    public int background = NO_BACKGROUND;

    public boolean sound = false;

    public boolean notification = false;

    public boolean emailNotification = false;

    public boolean disable = false;

    public int soundDelay = 0;

    public int notificationDelay = 0;

    public int disableDelay = 0;

    public UserAlarmConfiguration()
    {
    }

    public UserAlarmConfiguration(String deviceIdentifier, String alarmName)
    {
        this.deviceIdentifier = deviceIdentifier;
        this.alarmName = alarmName;
    }

    /**
     * Whether this is the configuration of that alarm of that device
     */
    public boolean isOf(String deviceIdentifier, String alarmName)
    {
        return deviceIdentifier != null && deviceIdentifier.equals(this.deviceIdentifier) && alarmName != null && alarmName.equals(this.alarmName);
    }
}
