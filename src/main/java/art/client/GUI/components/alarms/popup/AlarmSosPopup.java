package art.client.GUI.components.alarms.popup;

import art.client.GUI.components.window.GuiManager;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.model.devices.DeviceAlarms;
import art.library.model.devices.sos.Sos;

import java.awt.Point;

/**
 * An SOS post has a call waiting: open the post's window to answer it, or close
 */
public class AlarmSosPopup extends AlarmPopup
{
    private final Sos device;

    public AlarmSosPopup(Sos device, DeviceAlarms.MyAlarm alarm, Point location)
    {
        super(device.toString(), Shared.getMessage(alarm.name), alarm.timestamp, location);
        this.device = device;
        show(Shared.getMessage("SOS call"));
    }

    @Override
    protected FlatButton[] getButtons()
    {
        FlatButton buttonOpen = newButton(Shared.getMessage("Open device"), evt -> {
            GuiManager.openDeviceWindowProperties(Shared.model.modelDevices.getDevice(device.getIdentifier()));
            dispose();
        });
        return new FlatButton[] { buttonOpen, newButton(Shared.getMessage("Close"), evt -> dispose()) };
    }
}
