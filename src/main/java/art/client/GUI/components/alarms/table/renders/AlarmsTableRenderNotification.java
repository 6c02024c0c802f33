/*
 * Shows an alarm's notification state as an icon. Notifications that are off get the disabled
 * icon. A running countdown shows the countdown icon and the remaining time. A countdown at zero
 * or below blinks between the countdown and triggered icons. Colours come from updateLabelColor,
 * using the alarm passed in as the value.
 */
package art.client.GUI.components.alarms.table.renders;

import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.transactions.alarms.Alarm;
import art.library.utils.resources.Resources;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;

public class AlarmsTableRenderNotification extends AbstractTableCellRender
{

    private static final ImageIcon notificationDisabled = Resources.getResourceImageIcon("data/art.client/icons/16x16/notification-disabled.png");
    private static final ImageIcon notificationCountdown = Resources.getResourceImageIcon("data/art.client/icons/16x16/notification-countdown.png");
    private static final ImageIcon notificationTriggered = Resources.getResourceImageIcon("data/art.client/icons/16x16/notification-triggered.png");

    public AlarmsTableRenderNotification(FlatTable table, FlatTableVerticalFilter tableVerticalFilter)
    {
        super(table, tableVerticalFilter);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {

        // Flips each wall-clock second, so the icon alternates only when the table is repainted on
        // a new second.
        final boolean even = ((System.currentTimeMillis() / 1000) % 2) == 0;
        FlatLabel outputLabel = isSelected ? flatLabelSelected : flatLabel;
        outputLabel.setText("");

        if (value != null && value instanceof Alarm)
        {

            Alarm alarm = Alarm.class.cast(value);

            // A missing user configuration counts the same as notifications switched off.
            if (alarm.alarmUserConfiguration != null && alarm.alarmUserConfiguration.notification)
            {
                if (alarm.getCountDownNotification() > 0)
                {
                    outputLabel.setIcon(notificationCountdown);
                    // The countdown is passed without scaling, so the formatter reads it as
                    // milliseconds.
                    outputLabel.setText(getTimeddHHMMSS(alarm.getCountDownNotification()));
                }
                else
                {
                    outputLabel.setIcon(even ? notificationCountdown : notificationTriggered);
                }
            }
            else
            {
                outputLabel.setIcon(notificationDisabled);
            }

            // Colours are applied only when the value is an Alarm, using that alarm directly and
            // not the row lookup.
            updateLabelColor(alarm, outputLabel);
        }

        return outputLabel;
    }
}
