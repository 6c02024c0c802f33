/*
 * Renders a general alarm table cell according to the value's type. A Boolean becomes a centred
 * check box, coloured from the row alarm's user configuration. A Long is shown as a date string,
 * with 0 shown as empty. Any other value is shown as its string form. Label cells are then
 * coloured through updateLabelColor and aligned left. Any exception while the text is built is
 * swallowed, and the cell falls back to empty text with the normal colouring.
 */
package art.client.GUI.components.alarms.table.renders;

import art.client.GUI.components.alarms.table.AlarmWrapper;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatCheck;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.transactions.alarms.Alarm;

import java.awt.Color;
import java.awt.Component;
import java.util.Optional;

import javax.swing.JTable;
import javax.swing.SwingConstants;

public class AlarmsTableRenderColor extends AbstractTableCellRender
{
    public AlarmsTableRenderColor(FlatTable table, FlatTableVerticalFilter tableVerticalFilter)
    {
        super(table, tableVerticalFilter);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        FlatLabel outputLabel = isSelected ? flatLabelSelected : flatLabel;
        // Text is cleared first, so a null value or an exception leaves an empty cell and not the
        // text from the previous cell.
        outputLabel.setText("");

        try
        {
            if (value != null)
            {
                if (value instanceof Boolean)
                {
                    // Check boxes follow the same rules as updateLabelColor. Only the unselected
                    // check takes the alarm's colours, a background of 0x1000000 leaves it
                    // transparent, and a foreground of 0 leaves it unchanged.
                    FlatCheck outputCheck = isSelected ? flatCheckSelected : flatCheck;

                    Optional<FlatTableVerticalFilter> tableOpt = Optional.of(this.parentTable);
                    if (tableOpt.isPresent())
                    {
                        Alarm alarm = ((AlarmWrapper) tableOpt.get().tableData.getData(row)).alarm;
                        if (outputCheck == flatCheck) outputCheck.getLook().opaque = false;

                        if (alarm.alarmUserConfiguration != null && outputCheck == flatCheck)
                        {
                            if (alarm.alarmUserConfiguration.background != 0x1000000)
                            {
                                outputCheck.getLook().opaque = true;
                                outputCheck.getLook().colorBackground = new Color(alarm.alarmUserConfiguration.background);
                            }
                            else if (outputCheck == flatCheck)
                            {
                                outputCheck.getLook().opaque = false;
                            }
                        }

                        if (alarm.alarmUserConfiguration != null && alarm.alarmUserConfiguration.foreground != 0x000000 && outputCheck == flatCheck)
                        {
                            outputCheck.getLook().colorForeground = new Color(alarm.alarmUserConfiguration.foreground);
                        }

                        outputCheck.getLook().horizontalAlignment = SwingConstants.CENTER;
                        outputCheck.setSelected(((Boolean) value).booleanValue());
                        outputCheck.revalidate();
                    }

                    // Returns here, so the label colouring and left alignment below do not apply
                    // to check box cells.
                    return outputCheck;
                }
                else if (value instanceof Long)
                {
                    // A Long is read as a timestamp, and 0 stands for no time set, which shows as
                    // an empty cell.
                    if (((Long) value).longValue() != 0)
                    {
                        outputLabel.setText(ArticSwingUtils.DataMapping.getDateString(((Long) value).longValue()));
                    }
                    else
                    {
                        outputLabel.setText("");
                    }
                }
                else
                {
                    outputLabel.setText(String.valueOf(value));
                }
            }
        }
        catch (Exception e)
        {
        }

        updateLabelColor(table, row, outputLabel);
        // Set on every call, after colouring, and overrides the centred alignment from the
        // constructor.
        outputLabel.getLook().horizontalAlignment = SwingConstants.LEFT;

        return outputLabel;
    }
}
