package art.client.gost.components.accessprofiles.calendars.daily;

import art.client.GUI.components.ArticFlatPanel;
import art.client.gost.Gost;
import art.client.gost.components.windows.WindowAccessProfiles;
import art.client.gost.interfaces.IGostPanel;
import art.client.gost.invokes.InvokesAccessProfiles;
import art.client.permissions.CustomPermission;
import art.client.permissions.Components.FlatButtonPermissions;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTextField;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.gui.flat.listeners.FlatCalendarListener;
import art.library.model.devices.gost.types.permissions.Access_Calendar;
import art.library.model.devices.gost.types.permissions.Access_Calendar_Timetable;
import art.library.model.devices.gost.types.permissions.Access_Calendar_Year;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.util.Calendar;
import java.util.Objects;
import java.util.Optional;

import javax.swing.SwingUtilities;

/**
 * Yearly calendars: each calendar holds years, and each day of a year the timetable that applies to it.
 * The operator adds and deletes calendars and years, and gives the days of a year the timetable chosen
 * by clicking them (a second click with the same timetable clears the day), then saves the year
 */
public class AccessProfilesCalendarsDailyCalendar extends FlatPanel implements IGostPanel
{
    private final FlatComboBox comboCalendars = new FlatComboBox();
    private final FlatComboBox comboYears = new FlatComboBox();
    private final AccessFlatComboTimetable comboTimetables = new AccessFlatComboTimetable();
    private final FlatTextField textFieldName = new FlatTextField();
    private final FlatTextField textFieldYear = new FlatTextField();
    private final AccessPanelYear panelYear = new AccessPanelYear();
    private Access_Calendar_Year calendarYear = null;
    private boolean reloading = false;

    public AccessProfilesCalendarsDailyCalendar()
    {
        super();
        initialise();
        reload();
    }

    private void initialise()
    {
        textFieldYear.setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
        FlatTableInput table = new FlatTableInput(100);
        table.addComponent(Gost.getMessage("Calendar"), comboCalendars, 24);
        table.addComponent(Gost.getMessage("Year"), comboYears, 24);
        table.addComponent(Gost.getMessage("Timetable"), comboTimetables, 24);
        table.addTitle(Gost.getMessage("New"), 24);
        table.addComponent(Gost.getMessage("Name"), textFieldName, 24);
        table.addComponent(Gost.getMessage("Year") + " ", textFieldYear, 24);

        comboCalendars.addItemListener(e ->
        {
            if (e.getStateChange() == ItemEvent.SELECTED && !reloading) showCalendar(null);
        });
        comboYears.addItemListener(e ->
        {
            if (e.getStateChange() == ItemEvent.SELECTED && !reloading) showYear();
        });
        panelYear.setFlatCalendarListener(new FlatCalendarListener()
        {
            @Override
            public void daySelected(long timestamp)
            {
                setDay(timestamp);
            }
        });

        FlatPanel panelButtons = new FlatPanel();
        panelButtons.setLayout(new GridLayout(5, 1));
        panelButtons.add(newButton("&Add calendar", this::addCalendar));
        panelButtons.add(newButton("&Delete calendar", this::deleteCalendar));
        panelButtons.add(newButton("Add &year", this::addYear));
        panelButtons.add(newButton("Delete y&ear", this::deleteYear));
        panelButtons.add(newButton("&Save year", this::saveYear));

        panelButtons.setPreferredSize(new Dimension(0, 5 * 36));
        ArticFlatPanel panelWest = new ArticFlatPanel();
        panelWest.setNorthComponent(ArticFlatPanel.getPanelWith(table.getScrollPane()).withBottomBorder());
        panelWest.setCenterComponent(new ArticFlatPanel().setNorthComponent(panelButtons));
        panelWest.setPreferredSize(new Dimension(320, 0));

        setLayout(new BorderLayout());
        add(panelWest, BorderLayout.WEST);
        add(panelYear, BorderLayout.CENTER);
    }

    private FlatButton newButton(String text, Runnable action)
    {
        FlatButton button = new FlatButtonPermissions(new CustomPermission("Gost", "Edit calendars"), Gost.getMessage(text));
        button.addActionListener(e -> action.run());
        return button;
    }

    // The calendars and the timetables of the server; the calendar of the identifier is shown
    private void reload(Long identifier)
    {
        reloading = true;
        comboCalendars.setItems(InvokesAccessProfiles.listCalendarsNoException(WindowAccessProfiles.serverAccess).orElse(new Access_Calendar[0]));
        comboTimetables.setItems(InvokesAccessProfiles.listTimetablesNoException(WindowAccessProfiles.serverAccess).orElse(new Access_Calendar_Timetable[0]));
        for (int i = 0; i < comboCalendars.getItemCount(); i++)
            if (Objects.equals(((Access_Calendar) comboCalendars.getItemAt(i)).identifier, identifier)) comboCalendars.setSelectedIndex(i);
        reloading = false;
        showCalendar(null);
    }

    // The years of the calendar selected; the year given (or the first) is shown
    private void showCalendar(Integer year)
    {
        reloading = true;
        comboYears.removeAllItems();
        Access_Calendar calendar = (Access_Calendar) comboCalendars.getSelectedItem();
        if (calendar != null && calendar.years != null)
            calendar.years.forEach(calendarYear -> comboYears.addItem(calendarYear.year));
        if (year != null) comboYears.setSelectedItem(year);
        reloading = false;
        showYear();
    }

    private void showYear()
    {
        Access_Calendar calendar = (Access_Calendar) comboCalendars.getSelectedItem();
        Integer year = (Integer) comboYears.getSelectedItem();
        calendarYear = (calendar == null || year == null) ? null
            : InvokesAccessProfiles.getCalendarYearNoException(WindowAccessProfiles.serverAccess, calendar, year).orElse(null);
        if (calendarYear != null) panelYear.setCalendarYear(calendarYear);
        panelYear.setVisible(calendarYear != null);
    }

    // The day takes the timetable chosen, or none when it had it already
    private void setDay(long timestamp)
    {
        Access_Calendar_Timetable timetable = (Access_Calendar_Timetable) comboTimetables.getSelectedItem();
        if (calendarYear == null || timetable == null || !new CustomPermission("Gost", "Edit calendars").editable()) return;
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(timestamp);
        int index = day.get(Calendar.DAY_OF_YEAR) - 1;
        Access_Calendar_Timetable current = calendarYear.timetables[index];
        calendarYear.timetables[index] = (current != null && Objects.equals(current.identifier, timetable.identifier)) ? null : timetable;
        panelYear.getAccessCalendarYear().setCalendarYear(calendarYear);
    }

    private void addCalendar()
    {
        Access_Calendar calendar = new Access_Calendar();
        calendar.name = textFieldName.getText().trim();
        if (calendar.name.isEmpty())
        {
            showToast(Gost.getMessage("Name required"), (byte) 1);
            return;
        }
        Optional<String> identifier = InvokesAccessProfiles.addCalendarNoException(WindowAccessProfiles.serverAccess, calendar);
        showResult(identifier.isPresent(), "Calendar added", "Calendar cannot be added");
        reload(identifier.map(Long::valueOf).orElse(null));
    }

    private void deleteCalendar()
    {
        Access_Calendar calendar = (Access_Calendar) comboCalendars.getSelectedItem();
        if (calendar == null) return;
        showResult(InvokesAccessProfiles.deleteCalendarNoException(WindowAccessProfiles.serverAccess, calendar).isPresent(), "Calendar deleted", "Calendar cannot be deleted");
        reload(null);
    }

    private void addYear()
    {
        Access_Calendar calendar = (Access_Calendar) comboCalendars.getSelectedItem();
        if (calendar == null) return;
        Access_Calendar_Year newYear = new Access_Calendar_Year();
        try
        {
            newYear.year = Integer.parseInt(textFieldYear.getText().trim());
        }
        catch (NumberFormatException e)
        {
            showToast(Gost.getMessage("Year required"), (byte) 1);
            return;
        }
        if (calendar.years != null)
            for (Access_Calendar_Year existing : calendar.years)
                if (existing != null && existing.year == newYear.year)
                {
                    showResult(false, "Year added", "Year cannot be added");
                    return;
                }
        newYear.timetables = new Access_Calendar_Timetable[new Calendar.Builder().setDate(newYear.year, 0, 1).build().getActualMaximum(Calendar.DAY_OF_YEAR)];
        showResult(InvokesAccessProfiles.setCalendarYearNoException(WindowAccessProfiles.serverAccess, calendar, newYear).isPresent(), "Year added", "Year cannot be added");
        reload(calendar.identifier);
        showCalendar(newYear.year);
    }

    private void deleteYear()
    {
        Access_Calendar calendar = (Access_Calendar) comboCalendars.getSelectedItem();
        if (calendar == null || calendarYear == null) return;
        showResult(InvokesAccessProfiles.deleteCalendarYearNoException(WindowAccessProfiles.serverAccess, calendar, calendarYear.year).isPresent(), "Year deleted", "Year cannot be deleted");
        reload(calendar.identifier);
    }

    private void saveYear()
    {
        Access_Calendar calendar = (Access_Calendar) comboCalendars.getSelectedItem();
        if (calendar == null || calendarYear == null) return;
        showResult(InvokesAccessProfiles.setCalendarYearNoException(WindowAccessProfiles.serverAccess, calendar, calendarYear).isPresent(), "Year saved", "Year cannot be saved");
    }

    private void showResult(boolean done, String message, String error)
    {
        showToast(Gost.getMessage(done ? message : error), done ? (byte) 0 : (byte) 2);
    }

    private void showToast(String message, byte type)
    {
        FlatToast.showToast(SwingUtilities.getWindowAncestor(this), message, type);
    }

    @Override
    public void reload()
    {
        Access_Calendar calendar = (Access_Calendar) comboCalendars.getSelectedItem();
        reload(calendar != null ? calendar.identifier : null);
    }

    @Override
    public void selected()
    {
        reload();
    }

    @Override
    public void deselected()
    {
    }
}
