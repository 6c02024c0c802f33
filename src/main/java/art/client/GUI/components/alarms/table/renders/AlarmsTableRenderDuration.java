/*
 * Shows a Long span in milliseconds as d/HH:MM:SS text, aligned right and coloured from the row's
 * alarm. A null value, or a negative span, shows as empty.
 */
package art.client.GUI.components.alarms.table.renders;

import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableVerticalFilter;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

public class AlarmsTableRenderDuration extends AbstractTableCellRender
{

    public AlarmsTableRenderDuration(FlatTable table, FlatTableVerticalFilter tableVerticalFilter)
    {
        super(table, tableVerticalFilter);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        FlatLabel outputLabel = isSelected ? flatLabelSelected : flatLabel;

        if (value != null)
        {
            // The value must be a Long; getTimeddHHMMSS returns an empty string for negative
            // spans.
            outputLabel.setText(getTimeddHHMMSS((Long) value));
        }
        else
        {
            outputLabel.setText("");
        }

        updateLabelColor(table, row, outputLabel);
        outputLabel.getLook().horizontalAlignment = SwingConstants.RIGHT;

        return outputLabel;
    }
}
