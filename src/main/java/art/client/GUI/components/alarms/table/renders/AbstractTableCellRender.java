/*
 * Base class for the alarm table cell renderers. The constructor copies the table's cell look into
 * the normal and selected labels, centred. getTimeddHHMMSS turns a span in milliseconds into text.
 * updateLabelColor applies the colours from an alarm's user configuration. Subclasses set text and
 * icon on one of the two labels on every call, then call updateLabelColor, because the same two
 * label objects are returned for every cell this renderer paints.
 */
package art.client.GUI.components.alarms.table.renders;

import art.client.GUI.components.alarms.table.AlarmWrapper;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.table.FlatCellRender;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.transactions.alarms.Alarm;

import java.awt.Color;
import java.text.DecimalFormat;
import java.util.Optional;

import javax.swing.JTable;
import javax.swing.SwingConstants;

public abstract class AbstractTableCellRender extends FlatCellRender
{
    /**
     * Pads each time part to at least two digits, so 5 becomes "05"; shared by all subclasses.
     */
    private static final DecimalFormat format   = new DecimalFormat("00");
    /**
     * Source of the row data; the row overload of updateLabelColor reads each row's AlarmWrapper
     * from its tableData.
     */
    protected final FlatTableVerticalFilter parentTable;


    public AbstractTableCellRender(FlatTable table, FlatTableVerticalFilter tableVerticalFilter)
    {
        super(table);
        parentTable = tableVerticalFilter;

        // The unselected label starts with the table's normal cell look and the selected label
        // with its selected look; both are centred here, and subclasses may change the alignment
        // later.
        flatLabel.getLook().font = flatTable.getLook().cellFont;
        flatLabel.getLook().opaque = flatTable.getLook().cellOpaque;
        flatLabel.getLook().colorBackground = flatTable.getLook().cellColorBackground;
        flatLabel.getLook().colorForeground = flatTable.getLook().cellColorForeground;
        flatLabel.getLook().horizontalAlignment = SwingConstants.CENTER;

        flatLabelSelected.getLook().font = flatTable.getLook().cellFontSelected;
        flatLabelSelected.getLook().opaque = flatTable.getLook().cellOpaqueSelected;
        flatLabelSelected.getLook().colorBackground = flatTable.getLook().cellColorBackgroundSelected;
        flatLabelSelected.getLook().colorForeground = flatTable.getLook().cellColorForegroundSelected;
        flatLabelSelected.getLook().horizontalAlignment = SwingConstants.CENTER;
    }

    /**
     * Input is in milliseconds; days appear only when there is at least one. For example, 90061000
     * gives 1 day, then 3661000 left gives 1 hour, then 61000 gives 1 minute, then 1 second, so
     * the result is "1 d 01:01:01". An input of 5000 gives "00:00:05".
     */
    protected static String getTimeddHHMMSS(long timestamp)
    {
        if (timestamp < 0) return "";

        long difference = timestamp;
        // The 24L makes each days product a long, so subtracting whole days cannot overflow int
        // for large inputs.
        int days = (int) (difference / (24 * 60 * 60 * 1000));
        int hours = (int) ((difference - (days * 24L * 60 * 60 * 1000)) / (60 * 60 * 1000));
        int minutes = (int) ((difference - (days * 24L * 60 * 60 * 1000) - (hours * 60 * 60 * 1000)) / (60 * 1000));
        int seconds = (int) ((difference - (days * 24L * 60 * 60 * 1000) - (hours * 60 * 60 * 1000) - (minutes * 60 * 1000)) / 1000);

        String result = "";
        if (days > 0) result += days + " d ";

        result += format.format(hours) + ":";
        result += format.format(minutes) + ":";
        result += format.format(seconds);

        return result.trim();
    }

    protected void updateLabelColor(Alarm alarm, FlatLabel outputLabel)
    {
        // The unselected label keeps the look set for the previous row, so it is reset to the
        // table defaults before this alarm's colours are applied. The selected label keeps its
        // constructor look and never takes per-alarm colours.
        if (outputLabel != flatLabelSelected)
        {
            outputLabel.getLook().opaque = false;
            outputLabel.getLook().colorBackground = flatTable.getLook().cellColorBackground;
            outputLabel.getLook().colorForeground = flatTable.getLook().cellColorForeground;
        }

        if (alarm.alarmUserConfiguration != null && outputLabel == flatLabel)
        {
            // A background of 0x1000000 means no custom colour, and the label stays transparent.
            // Any other value is painted as an RGB colour.
            if (alarm.alarmUserConfiguration.background != 0x1000000)
            {
                outputLabel.getLook().opaque = true;
                outputLabel.getLook().colorBackground = new Color(alarm.alarmUserConfiguration.background);
            }
            else if (outputLabel == flatLabel)
            {
                outputLabel.getLook().opaque = false;
            }
        }

        // A foreground of 0 keeps the table's default foreground.
        if (alarm.alarmUserConfiguration != null && alarm.alarmUserConfiguration.foreground != 0x000000 && outputLabel == flatLabel)
        {
            outputLabel.getLook().colorForeground = new Color(alarm.alarmUserConfiguration.foreground);
        }

        outputLabel.revalidate();
    }

    /**
     * Treats the given row as an index into parentTable's tableData and expects an AlarmWrapper
     * there. It passes that wrapper's alarm to the overload above.
     */
    protected void updateLabelColor(JTable table, int row, FlatLabel outputLabel)
    {
        Optional<FlatTableVerticalFilter> tableOpt = Optional.of(this.parentTable);
        if (tableOpt.isPresent())
        {
            Alarm alarm = ((AlarmWrapper) tableOpt.get().tableData.getData(row)).alarm;
            updateLabelColor(alarm, outputLabel);
        }
    }
}
