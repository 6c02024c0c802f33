/*
 * Hosts a year calendar of access timetables in a panel and keeps it in step with an
 * Access_Calendar_Year model. setYear replaces the whole AccessCalendarYear component instead of
 * updating it, so the listener stored by setFlatCalendarListener is reattached to each new
 * instance. Special days kept in ldays are painted as green selection intervals by reload.
 */
package art.client.gost.components.accessprofiles.calendars.daily;

import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.calendar.CalendarInterval;
import art.library.gui.flat.listeners.FlatCalendarListener;
import art.library.model.devices.gost.types.permissions.Access_Calendar_Timetable;
import art.library.model.devices.gost.types.permissions.Access_Calendar_Year;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AccessPanelYear extends FlatPanel {

	private AccessCalendarYear accessCalendarYear = null;
	
	private List<M_SpecialDay> ldays = new ArrayList<>();
	
	private int year = Calendar.getInstance().get(Calendar.YEAR);
	
	private FlatCalendarListener calendarListener;
	
	public AccessPanelYear() {
		this(Calendar.getInstance().get(Calendar.YEAR));
	}

	public AccessPanelYear(int year) {
		this.year = year;
		initialise();
		// Field initializers have already run, so ldays is still empty and reload here only
		// revalidates and repaints.
		reload();
	}

	private FlatPanel panelCalendar;
	
	private Access_Calendar_Year calendarYear;
	
	public void setCalendarYear(Access_Calendar_Year calendarYear) {
		this.calendarYear = calendarYear;
		if (calendarYear != null) {
			// setYear runs first because it rebuilds accessCalendarYear, and the model is then
			// handed to the new component; as the years match, setYear only allocates timetables
			// when the model has none.
			setYear(calendarYear.year); 
			accessCalendarYear.setCalendarYear(calendarYear);
		}
	}
	
	private void reload() {
		try {
			for (M_SpecialDay specialDay : ldays)
				selection(specialDay);
		} catch (Exception e) {}
		revalidate();
		repaint();
	}
	
	private void initialise() {
		panelCalendar = new FlatPanel();
		accessCalendarYear = new AccessCalendarYear(year, 4, 3);
		panelCalendar.setLayout(new BorderLayout());
		panelCalendar.add(accessCalendarYear, BorderLayout.CENTER);
		setLayout(new BorderLayout());
		add(panelCalendar, BorderLayout.CENTER);
	}
	
	public void setYear(int year) {
		this.year = year;	

		// Built with the same 4 and 3 arguments as in initialise.
		accessCalendarYear = new AccessCalendarYear(year, 4, 3);
		accessCalendarYear.addListener(calendarListener);
		
		panelCalendar.removeAll();
		panelCalendar.setLayout(new BorderLayout());
		panelCalendar.add(accessCalendarYear, BorderLayout.CENTER);
		panelCalendar.revalidate();
		panelCalendar.repaint();
		removeAll();
		setLayout(new BorderLayout());
		add(panelCalendar, BorderLayout.CENTER);
		revalidate();
		repaint();
		
		// resize the timetables to the days of the new year when the year changed or none exist
		if ((calendarYear != null) && (calendarYear.year != year)
				|| (calendarYear != null) && (calendarYear.timetables == null)) {	
			// Setting only the year keeps today's month and day; for 2024 getActualMaximum of
			// DAY_OF_YEAR gives 366 and for 2023 gives 365, so the array has one slot per day and
			// any earlier timetables are dropped.
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, year);
			calendarYear.year = year;
			calendarYear.timetables = new Access_Calendar_Timetable[cal.getActualMaximum(Calendar.DAY_OF_YEAR)];
			accessCalendarYear.setCalendarYear(calendarYear);
		}
	}
	
	public int getYear() {
		return year;
	}
	
	public AccessCalendarYear getAccessCalendarYear() {
		return accessCalendarYear;
	}	
	
	public class M_SpecialDay {
		public int month = 0;
		public int day = 0;
		public String text = "";
		/**
		 * Converts the 1-based month to Calendar's 0-based field; the year and time of day stay
		 * those of now, so month 3 day 15 gives 15 March of the current year at the current clock
		 * time.
		 */
		public long getTimestamp() {
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.MONTH, month - 1);
			calendar.set(Calendar.DAY_OF_MONTH, day);
			return calendar.getTimeInMillis();
		}
	}
	
	private void selection(Calendar calendar) {
		CalendarInterval interval = new CalendarInterval();
        interval.timestamp1 = calendar.getTimeInMillis();
        interval.timestamp2 = 0L;
        interval.background = Color.green;
        interval.foreground = Color.black;
        interval.text = "";
        M_SpecialDay special = new M_SpecialDay();
        special.day = calendar.get(Calendar.DAY_OF_MONTH);
        special.month = calendar.get(Calendar.MONTH) + 1;
        accessCalendarYear.addSelectionInterval(interval);
        ldays.add(special);
	}

	private void selection(M_SpecialDay special) {
		CalendarInterval interval = new CalendarInterval();
        interval.timestamp1 = special.getTimestamp();
        interval.timestamp2 = 0L;
        interval.background = Color.green;
        interval.foreground = Color.black;
        interval.text = special.text;
        accessCalendarYear.addSelectionInterval(interval);
	}
	
	public void setFlatCalendarListener(FlatCalendarListener flatCalendarListener) {
		calendarListener = flatCalendarListener;
		// Attaches only to the current component; setYear reattaches the stored listener to each
		// replacement.
		accessCalendarYear.addListener(calendarListener);
	}
}
