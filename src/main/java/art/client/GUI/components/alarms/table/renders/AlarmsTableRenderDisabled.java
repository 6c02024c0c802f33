/*
 * Shows how long a disabled alarm stays disabled. The cell value is the alarm itself. A disabled
 * alarm gets the disabled icon, plus its remaining countdown as text when that countdown is under
 * the limit. An enabled alarm gets an empty cell with the row's colours.
 */
package art.client.GUI.components.alarms.table.renders;

import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.transactions.alarms.Alarm;
import art.library.utils.resources.Resources;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;

public class AlarmsTableRenderDisabled extends AbstractTableCellRender
{

    private static final ImageIcon notificationDisabled = Resources.getResourceImageIcon("data/art.client/icons/16x16/notification-disabled.png");

    public AlarmsTableRenderDisabled(FlatTable table, FlatTableVerticalFilter tableVerticalFilter)
    {
        super(table, tableVerticalFilter);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        FlatLabel outputLabel = isSelected ? flatLabelSelected : flatLabel;
        // Icon and text are cleared because the same label is reused for every row.
        JLabel.class.cast(outputLabel).setIcon(null);
        outputLabel.setText("");

        if (value != null && value instanceof Alarm)
        {

        }

        Alarm alarm = Alarm.class.cast(value);

        if (!alarm.isEnabled())
        {
            // Countdown is in seconds; very large values are not shown as text
            if (alarm.getCountDownDisable() < 1000000)
            {
                // The count in seconds is scaled to milliseconds for the formatter, so 3725
                // becomes "01:02:05".
                outputLabel.setText(getTimeddHHMMSS(alarm.getCountDownDisable() * 1000));
            }
            outputLabel.setIcon(notificationDisabled);
        }

        updateLabelColor(table, row, outputLabel);
        return outputLabel;
    }
}
