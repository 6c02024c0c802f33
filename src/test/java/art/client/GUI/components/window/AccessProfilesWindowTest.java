package art.client.GUI.components.window;

import static art.client.StandInFixture.edt;
import static art.client.StandInFixture.find;
import static art.client.StandInFixture.onEdt;
import static art.client.StandInFixture.waitForWindow;
import static art.client.StandInFixture.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import art.client.gost.components.accessprofiles.calendars.daily.AccessCalendarYear;
import art.client.gost.components.accessprofiles.contracts.AccessProfilesContractSummaryTable;
import art.client.gost.components.accessprofiles.contracts.AccessProfilescontractsPanelEdition;
import art.client.gost.components.windows.WindowAccessProfiles;
import art.client.gost.invokes.InvokesAccessProfiles;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTextArea;
import art.library.gui.flat.FlatTextField;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.gost.types.permissions.Access_Calendar;
import art.library.model.devices.gost.types.permissions.Access_Calendar_Timetable;
import art.library.model.devices.gost.types.permissions.Access_Contract;
import art.library.model.devices.gost.types.permissions.Access_Contract_Summary;

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The access profiles window as the access point's window opens it: contracts listed, filtered,
 * created, edited, enabled and disabled; timetables and yearly calendars kept by the stand-in
 */
class AccessProfilesWindowTest extends DeviceWindowFixture
{
    private WindowAccessProfiles profiles = null;

    @AfterEach
    void closeProfiles() throws Exception
    {
        close(profiles);
    }

    // Opens the access profiles from the access point's window, at the tab of the title
    private Container openProfiles(String tab) throws Exception
    {
        window = open("access-1");
        selectTab(window.getContentPane(), "Detections");
        pressButton(window.getContentPane(), "Access profiles");
        profiles = waitForWindow(WindowAccessProfiles.class);
        selectTab(profiles.getContentPane(), tab);
        return profiles;
    }

    private static void pressButton(Container root, String text) throws Exception
    {
        FlatButton button = find(root, FlatButton.class, b -> text.equals(b.getText()) && b.isShowing());
        edt(button::doClick);
    }

    private FlatTable contracts() throws Exception
    {
        return find(find(profiles.getContentPane(), AccessProfilesContractSummaryTable.class, t -> true), FlatTableVerticalFilter.class, t -> true);
    }

    private List<String> plates() throws Exception
    {
        return onEdt(() -> Arrays.stream(contracts().getData()).map(row -> ((Access_Contract_Summary) row).plate).sorted().collect(Collectors.toList()));
    }

    // Lists the contracts until the table holds the plates (other tests may have added contracts when
    // the filter lets them through)
    private void listContracts(List<String> plates, boolean only) throws Exception
    {
        pressButton(profiles, "List contracts");
        waitUntil("the contracts listed", () -> only ? plates().equals(plates) : plates().containsAll(plates));
    }

    private void edit() throws Exception
    {
        FlatToggleButton button = find(profiles, FlatToggleButton.class, b -> "Edit".equals(b.getText()));
        edt(button::doClick);
    }

    private void select(String plate) throws Exception
    {
        FlatTable table = contracts();
        edt(() -> table.setSelectedObjects(Arrays.stream(table.getData()).filter(row -> plate.equals(((Access_Contract_Summary) row).plate)).toArray()));
    }

    private static int count() throws Exception
    {
        return InvokesAccessProfiles.listContracts(WindowAccessProfiles.serverAccess, 0, 100, null, null).get().size();
    }

    private Access_Contract stored(String plate) throws Exception
    {
        for (Access_Contract_Summary summary : InvokesAccessProfiles.listContracts(WindowAccessProfiles.serverAccess, 0, 100, null, null).get())
            if (plate.equals(summary.plate)) return InvokesAccessProfiles.getContract(WindowAccessProfiles.serverAccess, summary).get();
        return null;
    }

    @Test
    void contractsAreListedAndFilteredByState() throws Exception
    {
        Container root = openProfiles("Contracts");
        listContracts(List.of("1111AAA", "2222BBB", "3456MNP", "4321XYZ", "5555CCC"), false);

        FlatTableInput filters = find(root, FlatTableInput.class, t -> t.getComponentValue("Active contract") != null);
        edt(((FlatCheckBox) filters.getComponentValue("Active contract"))::doClick);
        listContracts(List.of("3456MNP", "4321XYZ", "5555CCC"), true);

        edt(() -> ((FlatTextField) filters.getComponentValue("NIF/CIF")).setText("B12345674"));
        listContracts(List.of("3456MNP", "5555CCC"), true);
        assertEquals("1/1", find(root, FlatLabel.class, label -> "1/1".equals(label.getText())).getText());
    }

    @Test
    void contractIsCreatedFromTheLastOfItsNifThenEdited() throws Exception
    {
        Container root = openProfiles("Contracts");
        listContracts(List.of("3456MNP", "5555CCC"), false);
        edit();
        pressButton(root, "New contract");
        AccessProfilescontractsPanelEdition panel = find(root, AccessProfilescontractsPanelEdition.class, p -> true);
        selectTab(panel, "Person data");
        FlatTableInput person = find(panel, FlatTableInput.class, t -> t.getComponentValue("NIF/CIF") != null);
        Container nif = (Container) person.getComponentValue("NIF/CIF");
        FlatTextField textFieldNif = find(nif, FlatTextField.class, f -> true);
        edt(() -> textFieldNif.setText("12345678Z"));
        edt(find(nif, FlatButton.class, b -> true)::doClick);
        assertEquals("Lucia", value(panel, "Name"));
        assertEquals("4321XYZ", panel.getWorkingContract().vehicle.plate);

        // No location: the form refuses it
        pressButton(panel, "Save as new contract");
        waitUntil("the refusal", () -> toasts().contains("Select at least one location"));

        selectTab(panel, "Location");
        FlatTableVerticalFilter locations = find(panel, FlatTableVerticalFilter.class, t -> t.isShowing());
        edt(() -> locations.setSelectedObjects(locations.getData()));
        FlatTextArea observations = find(panel, FlatTextArea.class, a -> true);
        edt(() -> observations.setText("Second vehicle"));
        int before = count();
        pressButton(panel, "Save as new contract");
        waitUntil("the contract added", () -> toasts().contains("Contract added"));
        assertEquals(before + 1, count());

        Access_Contract created = InvokesAccessProfiles.getLastContract(WindowAccessProfiles.serverAccess, panel.getWorkingContract()).get();
        assertEquals("Second vehicle", created.observations);
        assertEquals("access-1", created.profile.device);
        assertNotEquals(0, created.timestamps.creationTimestamp);

        // Edited
        select("5555CCC");
        waitUntil("the contract shown", () -> panel.getWorkingContract() != null && "5555CCC".equals(panel.getWorkingContract().vehicle.plate));
        edt(() -> observations.setText("New van"));
        pressButton(panel, "Update contract");
        waitUntil("the contract modified", () -> toasts().contains("Contract modified"));
        assertEquals("New van", stored("5555CCC").observations);
        assertNotEquals(0, stored("5555CCC").timestamps.updateTimestamp);
    }

    @Test
    void contractsAreDisabledAndEnabled() throws Exception
    {
        Container root = openProfiles("Contracts");
        listContracts(List.of("3456MNP", "5555CCC"), false);
        edit();
        select("3456MNP");
        pressButton(root, "Disable contract");
        waitUntil("disabled", () -> stored("3456MNP").timestamps.unsubscribeTimestamp != 0);
        select("3456MNP");
        pressButton(root, "Enable contract");
        waitUntil("enabled", () -> stored("3456MNP").timestamps.unsubscribeTimestamp == 0);
        assertNotEquals(0, stored("3456MNP").timestamps.renewalTimestamp);
    }

    @Test
    void timetablesAreAddedEditedAndDeleted() throws Exception
    {
        Container root = openProfiles("Schedules");
        FlatTable table = find(root, FlatTable.class, t -> t.isShowing());
        pressButton(root, "New timetable");
        waitUntil("the new timetable", () -> onEdt(() -> table.getData().length) == 3);
        Access_Calendar_Timetable added = InvokesAccessProfiles.listTimetables(WindowAccessProfiles.serverAccess).get()[2];
        assertEquals("Timetable 3", added.name);

        // Name edited in its cell
        edt(() -> table.tableData.setValueAt("Night", 2, 0));
        waitUntil("the name kept", () -> "Night".equals(InvokesAccessProfiles.getTimetable(WindowAccessProfiles.serverAccess, added.identifier).get().name));

        edt(() -> table.setSelectedRow(2));
        pressButton(root, "Delete timetable");
        waitUntil("deleted", () -> InvokesAccessProfiles.listTimetables(WindowAccessProfiles.serverAccess).get().length == 2);
    }

    @Test
    void calendarYearDaysAreSetAndYearsAndCalendarsDeleted() throws Exception
    {
        Container root = openProfiles("Calendars");
        FlatTableInput table = find(root, FlatTableInput.class, t -> t.getComponentValue("Calendar") != null && t.isShowing());
        edt(() -> ((FlatTextField) table.getComponentValue("Name")).setText("Works"));
        pressButton(root, "Add calendar");
        waitUntil("the calendar added", () -> "Works".equals(String.valueOf(((FlatComboBox) table.getComponentValue("Calendar")).getSelectedItem())));
        Access_Calendar works = Arrays.stream(InvokesAccessProfiles.listCalendars(WindowAccessProfiles.serverAccess).get()).filter(c -> "Works".equals(c.name)).findAny().get();

        edt(() -> ((FlatTextField) table.getComponentValue("Year ")).setText("2027"));
        pressButton(root, "Add year");
        waitUntil("the year shown", () -> Integer.valueOf(2027).equals(((FlatComboBox) table.getComponentValue("Year")).getSelectedItem()));

        // 2 February 2027 takes the timetable chosen ("All day"); 3 February is clicked twice: none
        AccessCalendarYear year = find(root, AccessCalendarYear.class, y -> y.isShowing());
        click(year, "2027-02-02");
        click(year, "2027-02-03");
        click(year, "2027-02-03");
        pressButton(root, "Save year");
        waitUntil("the year saved", () -> InvokesAccessProfiles.getCalendarYear(WindowAccessProfiles.serverAccess, works, 2027).get().timetables[32] != null);
        Access_Calendar_Timetable[] days = InvokesAccessProfiles.getCalendarYear(WindowAccessProfiles.serverAccess, works, 2027).get().timetables;
        assertEquals("All day", days[32].name);
        assertNull(days[33]);
        assertEquals(1, Arrays.stream(days).filter(day -> day != null).count());

        // Adding the year again is refused and keeps its days
        edt(() -> ((FlatTextField) table.getComponentValue("Year ")).setText("2027"));
        pressButton(root, "Add year");
        waitUntil("the refusal", () -> toasts().contains("Year cannot be added"));
        assertEquals("All day", InvokesAccessProfiles.getCalendarYear(WindowAccessProfiles.serverAccess, works, 2027).get().timetables[32].name);

        pressButton(root, "Delete year");
        waitUntil("the year deleted", () -> stored(works).years.isEmpty());
        pressButton(root, "Delete calendar");
        waitUntil("the calendar deleted", () -> Arrays.stream(InvokesAccessProfiles.listCalendars(WindowAccessProfiles.serverAccess).get()).noneMatch(c -> "Works".equals(c.name)));
    }

    private static Access_Calendar stored(Access_Calendar calendar) throws Exception
    {
        return Arrays.stream(InvokesAccessProfiles.listCalendars(WindowAccessProfiles.serverAccess).get()).filter(c -> c.identifier.equals(calendar.identifier)).findAny().get();
    }

    // Clicks the day of the calendar year, by its name (yyyy-MM-dd)
    private static void click(AccessCalendarYear year, String day) throws Exception
    {
        FlatLabel label = find(year, FlatLabel.class, l -> day.equals(l.getName()));
        edt(() -> {
            for (java.awt.event.MouseListener listener : label.getMouseListeners())
                listener.mouseClicked(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
        });
    }
}
