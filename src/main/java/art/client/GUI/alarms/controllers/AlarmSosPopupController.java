package art.client.GUI.alarms.controllers;

import art.client.GUI.components.alarms.popup.AlarmSosPopup;
import art.library.model.devices.DeviceAlarms;
import art.library.model.devices.sos.Sos;

import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * <p>
 * <b>Title:</b> AlarmSosPopupController
 * </p>
 *
 * <p>
 * <b>Description:</b> Class to handle alerts from the SOS devices. Has the primary function of preventing
 * repeated alerts by saving their sent timestamp.
 * </p>
 *
 */

public class AlarmSosPopupController
{

    private static Map<String, List<Long>> mapNotifiedAlarms = new HashMap<>();

    public static void sosWithPendingCall(Sos sos)
    {
        /**
         * Check and obtain last alarm timestamp (the latest)
         */
        Optional<DeviceAlarms.MyAlarm> lastAlarmTimestamp =
            sos.getDeviceAlarms().getAlarms().stream()
                .filter(alarm -> alarm.name.equalsIgnoreCase("alarm_pending_call")
                    || alarm.name.equalsIgnoreCase("alarm_maintenance_pending_call"))
                .reduce((acc, next) -> next.timestamp > acc.timestamp ? next : acc);

        if (lastAlarmTimestamp.isPresent())
        {
            /**
             * If there is not this identifier yet, there was no notification for this device -> notify + save
             * with timestamp
             */
            if (!mapNotifiedAlarms.containsKey(sos.getIdentifier()))
            {
                mapNotifiedAlarms.put(sos.getIdentifier(), new ArrayList<>());

                mapNotifiedAlarms.get(sos.getIdentifier()).add(lastAlarmTimestamp.get().timestamp);

                fireNewPopupAlarm(sos, lastAlarmTimestamp.get());

                /**
                 * If there IS the identifier on the list, we already got an alarm, check now if its the
                 * same -> dont notify ; if its different -> notify and register.
                 */
            } else
            {
                Long storedTimestamp =
                    mapNotifiedAlarms.get(sos.getIdentifier()).stream()
                        .reduce(0L, (acc, next) -> next > acc ? next : acc);

                if (lastAlarmTimestamp.get().timestamp > storedTimestamp)
                {
                    mapNotifiedAlarms.get(sos.getIdentifier()).add(lastAlarmTimestamp.get().timestamp);

                    fireNewPopupAlarm(sos, lastAlarmTimestamp.get());
                }
            }
        }
    }

    private static void fireNewPopupAlarm(Sos device, DeviceAlarms.MyAlarm alarm)
    {
        new AlarmSosPopup(device, alarm, new Point(0, 0));
    }
}
