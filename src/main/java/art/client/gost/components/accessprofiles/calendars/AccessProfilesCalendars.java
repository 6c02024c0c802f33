/*
 * Builds a tabbed panel with up to three tabs: schedules, calendars and contracts. Each tab is
 * added only if its Gost permission is visitable. The panel remembers which tab is selected as an
 * IGostPanel and passes reload, selected and deselected on to it. When the user switches tabs, the
 * old tab is told it is deselected and the new one that it is selected.
 */
package art.client.gost.components.accessprofiles.calendars;

import art.client.gost.Gost;
import art.client.gost.components.accessprofiles.calendars.daily.AccessProfilesCalendarsDailyCalendar;
import art.client.gost.components.accessprofiles.calendars.hourly.AccessProfilesCalendarsHourlyCalendar;
import art.client.gost.components.accessprofiles.contracts.AccesProfilesContracts;
import art.client.gost.interfaces.IGostPanel;
import art.client.permissions.CustomPermission;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;

import java.awt.BorderLayout;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AccessProfilesCalendars extends FlatPanel implements IGostPanel {

    private IGostPanel selectedPanel;

    /**
     * reload must come after initialise, because initialise sets the selected tab that reload
     * forwards to.
     */
    public AccessProfilesCalendars() {

        initialise();
        reload();
    }

    private void initialise() {

        FlatPanel panel = new FlatPanel();
        FlatTabbedPane tabbedPane = new FlatTabbedPane();

        tabbedPane.allowTitleChange(false);

        if (new CustomPermission("Gost", "Visit timetables").visitable()) {

            tabbedPane.addTab(Gost.getMessage("Schedules"), new AccessProfilesCalendarsHourlyCalendar());
        }
        if (new CustomPermission("Gost", "Visit calendars").visitable()) {

            tabbedPane.addTab(Gost.getMessage("Calendars"), new AccessProfilesCalendarsDailyCalendar());
        }
        if (new CustomPermission("Gost", "Visit contracts").visitable()) {

            tabbedPane.addTab(Gost.getMessage("Contracts"), new AccesProfilesContracts());
        }

        // With at least two tabs, the second one starts selected. If all three are allowed, that
        // is Calendars; if only schedules and contracts are allowed, it is Contracts.
        if (tabbedPane.getTabCount() >= 2) {
            tabbedPane.setSelectedIndex(1);
        }

        // The listener is added after the first selection is set, so that choice does not call
        // selected(). The first tab is only reloaded by the constructor.
        tabbedPane.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {

                if (selectedPanel != null) {

                    selectedPanel.deselected();
                }

                // The cast needs every tab component to implement IGostPanel.
                selectedPanel = (IGostPanel) tabbedPane.getSelectedComponent();

                selectedPanel.selected();
            }
        });

        // If no permission allowed any tab, this is null, and the null checks below then skip
        // forwarding.
        selectedPanel = (IGostPanel) tabbedPane.getSelectedComponent();

        panel.setLayout(new BorderLayout());
        panel.add(tabbedPane, BorderLayout.CENTER);

        setLayout(new BorderLayout());
        add(panel, BorderLayout.CENTER);

        revalidate();
        repaint();
    }

    @Override
    public void reload() {

        if (selectedPanel != null) {

            selectedPanel.reload();
        }
    }

    @Override
    public void selected() {

        if (selectedPanel != null) {

            selectedPanel.selected();
        }
    }

    @Override
    public void deselected() {

        if (selectedPanel != null) {

            selectedPanel.deselected();
        }
    }
}
