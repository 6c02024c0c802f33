package art.library.model.transactions.alarms;

import java.util.Arrays;
import java.util.List;

/**
 * An operator's action on an alarm, sent to the transactions server (addAlarmAction)
 */
public class DeviceAlarmCommands
{
    public static final int VALIDATE = 0;

    public static final int CANCEL = 2;

    public static final int ACTIVATE = 3;

    // Names of the actions, by type
    private static final String[] ACTIONS = { "Validate alarm", "Confirm alarm", "Cancel alarm", "Activate alarm" };

    // Identifier of the alarm
    public String alarm = null;

    public int type = VALIDATE;

    // Minutes of a cancellation
    public int cancellationTime = 0;

    public DeviceAlarmCommands()
    {
    }

    /**
     * Names of the actions an operator may take on an alarm, as the reports list them
     */
    public List<String> getActions()
    {
        return Arrays.asList(ACTIONS);
    }
}
