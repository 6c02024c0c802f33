package art.library.gui.flat.calendar;

import java.awt.Color;

/**
 * Days marked on a calendar: from timestamp1 to timestamp2 (0: the day of timestamp1 only), with their
 * colours and text
 */
public class CalendarInterval
{
    public long timestamp1 = 0;

    public long timestamp2 = 0;

    public Color background = null;

    public Color foreground = null;

    public String text = null;
}
