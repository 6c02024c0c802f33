package art.client.GUI.alarms.controllers;

import art.client.GUI.components.alarms.popup.AlarmAlertPopup;
import art.client.invokes.InvokesAlarm;
import art.client.models.Shared;
import art.library.model.transactions.alarms.Alarm;
import art.library.model.transactions.alarms.DeviceAlarmCommands;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>
 * <b>Title:</b> AlarmNotificationPopupController
 * </p>
 *
 * <p>
 * <b>Description:</b> Manages the Alarm Notification Popups
 * </p>
 *
 */
public class AlarmNotificationPopupController
{

    private boolean run;

    private List<QueuedAlarmInvoke> invokeQueue = Collections.synchronizedList(new ArrayList<>());

    /**
     * Constructor.
     */
    public AlarmNotificationPopupController()
    {
        this.run = true;
        this.invokeWorker().start();
    }

    /**
     * Creates and handles the creation and initialisation of a popup alarm window. Shows up for the user
     *
     * @param alarm The alarm to show
     */
    public void createNewPopupWindow(Alarm alarm)
    {
        try
        {
            AlarmAlertPopup myAlarmAlertWindow =
                new AlarmAlertPopup(Shared.model.modelDevices.getDevice(alarm.alarmInformation.deviceIdentifier).toString(),
                    alarm,
                    new Point(0,
                        0),
                    this);
            myAlarmAlertWindow.initialize();
        } catch (InterruptedException e)
        {

        }
    }

    /**
     * Queues an alarm action to be sent by the worker thread.
     *
     * @param deviceAlarmCommands The commands to send
     * @param alarm The alarm the commands apply to
     */
    public void invokeAlarmAction(DeviceAlarmCommands deviceAlarmCommands, Alarm alarm)
    {
        this.invokeQueue.add(new QueuedAlarmInvoke(deviceAlarmCommands, alarm));
    }

    /**
     * This method performs the queued Alarm Actions one by one, sleeping briefly while the queue is empty.
     *
     * @return The worker thread, not yet started
     */
    private Thread invokeWorker()
    {
        return new Thread(() -> {
            while (this.run)
                if (this.invokeQueue.size() > 0)
                {
                    InvokesAlarm.sendAlarm(this.invokeQueue.get(0).deviceAlarmCommands,
                        this.invokeQueue.get(0).alarm);
                    this.invokeQueue.remove(0);
                } else
                    try
                    {
                        Thread.sleep(100);
                    } catch (Exception e)
                    {
                    }
        });
    }

    /**
     * <p>
     * <b>Title:</b> QueuedAlarmInvoke
     * </p>
     *
     * <p>
     * <b>Description:</b> This class models and contains the queued alarm invoke, handled by
     * {@link AlarmNotificationPopupController#invokeWorker()} routine
     * </p>
     *
     */
    private class QueuedAlarmInvoke {

        private DeviceAlarmCommands deviceAlarmCommands;

        private Alarm alarm;

        public QueuedAlarmInvoke(DeviceAlarmCommands deviceAlarmCommands, Alarm alarm)
        {
            this.deviceAlarmCommands = deviceAlarmCommands;
            this.alarm = alarm;
        }
    }
}
