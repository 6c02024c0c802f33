package art.client.controllers;

import art.client.GUI.alarms.controllers.AlarmNotificationPopupController;
import art.client.GUI.alarms.controllers.AlarmSosPopupController;
import art.client.GUI.alarms.controllers.AlarmSoundController;
import art.client.invokes.InvokesAlarm;
import art.client.models.Shared;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.sos.Sos;
import art.library.model.devices.user.UserAlarmConfiguration;
import art.library.model.transactions.alarms.Alarm;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.swing.SwingUtilities;

/**
 * Polls the transactions server for the alarms into the model, gives each alarm the user's configuration of
 * it, plays the alarm sound and raises the notification popups after their delays, and the popups of the SOS
 * posts with a pending call
 */
public class ControllerAlarms extends Thread
{
    // Period of the polling, milliseconds
    private static final long PERIOD = 1000;

    private AlarmNotificationPopupController notificationPopupController = null;

    private List<UserAlarmConfiguration> lconfiguration = new ArrayList<>();

    // Alarms already notified, by identifier
    private final Set<String> lnotified = new HashSet<>();

    public ControllerAlarms()
    {
        setName("Controller Alarms");
        setDaemon(true);
    }

    @Override
    public void run()
    {
        // A later client start in the same process replaces the model, and this controller with it
        while (!isInterrupted() && Shared.model != null && Shared.model.controllerAlarms == this)
        {
            try
            {
                if (Shared.model.currentSession != null) reload();
                sleep(PERIOD);
            }
            catch (InterruptedException e)
            {
                return;
            }
            catch (Exception e)
            {
            }
        }
    }

    private void reload() throws Exception
    {
        UserAlarmConfiguration[] lread = InvokesAlarm.getUserAlarmConfiguration(Shared.model.currentSession.user.getIdentifier());
        boolean changed = !Serialization.equals(lread, lconfiguration.toArray(new UserAlarmConfiguration[0]));
        lconfiguration = List.of(lread);

        // Alarms whose state did not change keep their object, and what the operator set on it
        List<Alarm> lalarm = new ArrayList<>();
        for (Alarm alarm : InvokesAlarm.getAlarms())
        {
            Optional<Alarm> current = Shared.model.modelAlarms.getAlarm(alarm.getUniqueIdentifier());
            Alarm kept = current.orElse(alarm);
            if (current.isEmpty() || changed) kept.alarmUserConfiguration = getConfiguration(alarm);
            lalarm.add(kept);
        }
        Shared.model.modelAlarms.setAlarms(lalarm);

        notifyAlarms(lalarm);

        for (Device device : Shared.model.modelDevices.getDevices(Sos.class.getName()))
            SwingUtilities.invokeLater(() -> AlarmSosPopupController.sosWithPendingCall((Sos) device));
    }

    // A copy of the user's configuration of the alarm, or one with nothing set
    private UserAlarmConfiguration getConfiguration(Alarm alarm)
    {
        for (UserAlarmConfiguration configuration : lconfiguration)
            if (configuration.isOf(alarm.alarmInformation.deviceIdentifier, alarm.alarmInformation.alarmName)) return Serialization.clone(configuration);
        return new UserAlarmConfiguration(alarm.alarmInformation.deviceIdentifier, alarm.alarmInformation.alarmName);
    }

    /**
     * Plays the sound while an alarm waits for the operator with its sound due, and raises once the
     * notification of each alarm whose notification is due
     */
    private void notifyAlarms(List<Alarm> lalarm)
    {
        boolean sound = false;
        for (Alarm alarm : lalarm)
        {
            if (!isPending(alarm)) continue;
            if (alarm.alarmUserConfiguration.sound && alarm.getCountDownSound() == 0) sound = true;
            if (alarm.alarmUserConfiguration.notification && alarm.getCountDownNotification() == 0)
            {
                if (notificationPopupController == null) notificationPopupController = new AlarmNotificationPopupController();
                if (Shared.model.modelDevices.getDevice(alarm.alarmInformation.deviceIdentifier) != null && lnotified.add(alarm.getIdentifier()))
                    notificationPopupController.createNewPopupWindow(alarm);
            }
        }
        if (sound) AlarmSoundController.play();
    }

    // Raised, enabled and not validated
    private static boolean isPending(Alarm alarm)
    {
        return alarm.isActive() && alarm.isEnabled() && !alarm.wasValidated();
    }
}
