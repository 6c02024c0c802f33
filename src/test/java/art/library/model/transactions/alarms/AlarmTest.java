package art.library.model.transactions.alarms;

import static org.junit.jupiter.api.Assertions.*;

import art.library.model.devices.user.UserAlarmConfiguration;

import org.junit.jupiter.api.Test;

/**
 * The countdowns the alarm tables show: seconds left of a cancellation, milliseconds left before the
 * user's notification
 */
class AlarmTest
{
    @Test
    void theDisableCountdownRunsInSecondsUntilTheCancellationEnds()
    {
        Alarm alarm = new Alarm();
        assertTrue(alarm.isEnabled());
        assertEquals(0, alarm.getCountDownDisable());

        alarm.timestampDisable = System.currentTimeMillis() + 10 * 60000;
        assertFalse(alarm.isEnabled());
        assertTrue(alarm.getCountDownDisable() > 595 && alarm.getCountDownDisable() <= 600, "" + alarm.getCountDownDisable());

        alarm.timestampDisable = System.currentTimeMillis() - 1000;
        assertTrue(alarm.isEnabled());
        assertEquals(0, alarm.getCountDownDisable());
    }

    @Test
    void theNotificationCountdownRunsFromTheActivationForTheUsersDelay()
    {
        Alarm alarm = new Alarm();
        alarm.timestampActivation = System.currentTimeMillis() - 2000;
        assertEquals(0, alarm.getCountDownNotification(), "no configuration");

        alarm.alarmUserConfiguration = new UserAlarmConfiguration("bollard-1", "alarm_offline");
        alarm.alarmUserConfiguration.notificationDelay = 10;
        assertEquals(0, alarm.getCountDownNotification(), "no notification wanted");

        alarm.alarmUserConfiguration.notification = true;
        long countdown = alarm.getCountDownNotification();
        assertTrue(countdown > 7000 && countdown <= 8000, "" + countdown);

        alarm.alarmUserConfiguration.notificationDelay = 1;
        assertEquals(0, alarm.getCountDownNotification(), "due");
    }
}
