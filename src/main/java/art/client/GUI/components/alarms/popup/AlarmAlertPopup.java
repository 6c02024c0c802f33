package art.client.GUI.components.alarms.popup;

import art.client.GUI.alarms.controllers.AlarmNotificationPopupController;
import art.client.GUI.components.window.GuiManager;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.model.transactions.alarms.Alarm;
import art.library.model.transactions.alarms.DeviceAlarmCommands;

import java.awt.Point;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Notification of an alarm the user wants to be told of: validate it, open its device, or close
 */
public class AlarmAlertPopup extends AlarmPopup
{
    private final Alarm alarm;

    private final AlarmNotificationPopupController controller;

    public AlarmAlertPopup(String deviceName, Alarm alarm, Point location, AlarmNotificationPopupController controller)
    {
        super(deviceName, Shared.getMessage(alarm.alarmInformation.alarmName), alarm.timestampActivation, location);
        this.alarm = alarm;
        this.controller = controller;
    }

    /**
     * Builds and shows the popup in the event thread; waits until it is shown
     */
    public void initialize() throws InterruptedException
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            show(Shared.getMessage("Alarm"));
            return;
        }
        try
        {
            SwingUtilities.invokeAndWait(() -> show(Shared.getMessage("Alarm")));
        }
        catch (InvocationTargetException e)
        {
        }
    }

    @Override
    protected FlatButton[] getButtons()
    {
        FlatButton buttonValidate = newButton(Shared.getMessage("Validate"), evt -> {
            DeviceAlarmCommands commands = new DeviceAlarmCommands();
            commands.type = DeviceAlarmCommands.VALIDATE;
            controller.invokeAlarmAction(commands, alarm);
            dispose();
        });
        FlatButton buttonOpen = newButton(Shared.getMessage("Open device"), evt -> {
            GuiManager.openDeviceWindowProperties(Shared.model.modelDevices.getDevice(alarm.alarmInformation.deviceIdentifier));
            dispose();
        });
        return new FlatButton[] { buttonValidate, buttonOpen, newButton(Shared.getMessage("Close"), evt -> dispose()) };
    }
}
