package art.client.gost.components.accessprofiles.calendars.daily;

import art.client.gost.Gost;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.calendar.CalendarInterval;
import art.library.gui.flat.listeners.FlatCalendarListener;
import art.library.model.devices.gost.types.permissions.Access_Calendar_Timetable;
import art.library.model.devices.gost.types.permissions.Access_Calendar_Year;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingConstants;

/**
 * The months of a year in a grid, each day coloured by its timetable in the calendar year shown (or by
 * the intervals marked on it); a click on a day is told to the listeners
 */
public class AccessCalendarYear extends FlatPanel
{
    private static final String[] DAYS = { "Mo", "Tu", "We", "Th", "Fr", "Sa", "Su" };

    private final int year;
    private final List<FlatLabel> ldayLabel = new ArrayList<>();
    private final List<CalendarInterval> linterval = new ArrayList<>();
    private final List<FlatCalendarListener> llistener = new CopyOnWriteArrayList<>();
    private Access_Calendar_Year calendarYear = null;

    public AccessCalendarYear(int year, int columns, int rows)
    {
        super();
        this.year = year;
        setLayout(new GridLayout(rows, columns, 8, 8));
        String[] months = new DateFormatSymbols(Locale.ENGLISH).getMonths();
        for (int month = 0; month < 12; month++)
            add(getMonthPanel(month, Gost.getMessage(months[month]) + " " + year));
        paintDays();
    }

    // A month: its title, the names of the days and its days, weeks from Monday
    private FlatPanel getMonthPanel(int month, String title)
    {
        FlatPanel panelDays = new FlatPanel();
        panelDays.setLayout(new GridLayout(7, 7));
        for (String day : DAYS)
            panelDays.add(newLabel(Gost.getMessage(day)));
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        int blanks = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        for (int i = 0; i < blanks; i++)
            panelDays.add(newLabel(""));
        int cells = blanks;
        for (int day = 1; day <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); day++, cells++)
        {
            FlatLabel label = newLabel(String.valueOf(day));
            long timestamp = new Calendar.Builder().setDate(year, month, day).build().getTimeInMillis();
            label.setName(String.format("%04d-%02d-%02d", year, month + 1, day));
            label.getLook().opaque = true;
            label.addMouseListener(new MouseAdapter()
            {
                @Override
                public void mouseClicked(MouseEvent e)
                {
                    llistener.forEach(listener -> listener.daySelected(timestamp));
                }
            });
            ldayLabel.add(label);
            panelDays.add(label);
        }
        for (; cells < 42; cells++)
            panelDays.add(newLabel(""));

        FlatPanel panel = new FlatPanel();
        panel.setLayout(new BorderLayout());
        panel.add(newLabel(title), BorderLayout.NORTH);
        panel.add(panelDays, BorderLayout.CENTER);
        panel.setRaisedBorder(1, 1, 1, 1);
        return panel;
    }

    private static FlatLabel newLabel(String text)
    {
        FlatLabel label = new FlatLabel(text);
        label.getLook().horizontalAlignment = SwingConstants.CENTER;
        label.revalidate();
        return label;
    }

    /**
     * Shows the timetable of each day of the calendar year
     */
    public void setCalendarYear(Access_Calendar_Year calendarYear)
    {
        this.calendarYear = calendarYear;
        paintDays();
    }

    public void addSelectionInterval(CalendarInterval interval)
    {
        linterval.add(interval);
        paintDays();
    }

    public void addListener(FlatCalendarListener listener)
    {
        if (listener != null) llistener.add(listener);
    }

    // Colours of each day: its timetable, else the interval that holds it, else none
    private void paintDays()
    {
        for (int i = 0; i < ldayLabel.size(); i++)
        {
            FlatLabel label = ldayLabel.get(i);
            Color background = null;
            Color foreground = null;
            Access_Calendar_Timetable timetable = (calendarYear != null && calendarYear.timetables != null && i < calendarYear.timetables.length) ? calendarYear.timetables[i] : null;
            if (timetable != null)
            {
                background = new Color(timetable.background);
                foreground = new Color(timetable.foreground);
                label.setToolTipText(timetable.name);
            }
            else
            {
                long day = new Calendar.Builder().setDate(year, 0, 1).build().getTimeInMillis();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(day);
                calendar.add(Calendar.DAY_OF_YEAR, i);
                for (CalendarInterval interval : linterval)
                {
                    long end = interval.timestamp2 > 0 ? interval.timestamp2 : interval.timestamp1;
                    if (sameOrAfter(calendar, interval.timestamp1) && !after(calendar, end))
                    {
                        background = interval.background;
                        foreground = interval.foreground;
                    }
                }
                label.setToolTipText(null);
            }
            label.getLook().opaque = background != null;
            label.getLook().colorBackground = background;
            label.getLook().colorForeground = foreground != null ? foreground : Color.darkGray;
            label.revalidate();
            label.repaint();
        }
    }

    // Whether the day is the day of the timestamp or after it
    private static boolean sameOrAfter(Calendar day, long timestamp)
    {
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(timestamp);
        return day.get(Calendar.YEAR) > other.get(Calendar.YEAR)
            || (day.get(Calendar.YEAR) == other.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) >= other.get(Calendar.DAY_OF_YEAR));
    }

    // Whether the day is after the day of the timestamp
    private static boolean after(Calendar day, long timestamp)
    {
        return sameOrAfter(day, timestamp + 86400000L);
    }
}
