/*
 * Shows an alarm's sound state as an icon. When the alarm is active and its user configuration has
 * sound on, the icon blinks between the active and inactive icons. In every other case the
 * disabled icon is shown. The cell value must be an Alarm, and it also supplies the colours.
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

public class AlarmsTableRenderSound extends AbstractTableCellRender
{
    private static final ImageIcon iconSoundActive = Resources.getResourceImageIcon("data/art.client/icons/16x16/alarm-active.png");
    private static final ImageIcon iconSoundInactive = Resources.getResourceImageIcon("data/art.client/icons/16x16/alarm-inactive.png");
    private static final ImageIcon iconSoundDisabled = Resources.getResourceImageIcon("data/art.client/icons/16x16/alarm-disabled.png");

    public AlarmsTableRenderSound(FlatTable table, FlatTableVerticalFilter tableVerticalFilter)
    {
        super(table, tableVerticalFilter);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {

        // True on even wall-clock seconds; repaints on successive seconds alternate the icon.
        final boolean even = ((System.currentTimeMillis() / 1000) % 2) == 0;
        FlatLabel outputLabel = isSelected ? flatLabelSelected : flatLabel;

        if (value != null && value instanceof Alarm)
        {

        }

        Alarm alarm = Alarm.class.cast(value);

        // All three conditions must hold for the blinking icon. A missing user configuration shows
        // the disabled icon.
        if (alarm.isActive() && alarm.alarmUserConfiguration != null && alarm.alarmUserConfiguration.sound)
        {
            outputLabel.setIcon(even ? iconSoundActive : iconSoundInactive);
        }
        else
        {
            outputLabel.setIcon(iconSoundDisabled);
        }

        // Sound cells show an icon only, so any text left from an earlier row is cleared.
        outputLabel.setText("");

        updateLabelColor(alarm, outputLabel);
        return outputLabel;
    }

}
