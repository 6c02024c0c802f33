package art.client.GUI.components.alarms.refactor;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.AlarmsStandIn;
import art.client.StandInFixture;
import art.client.GUI.components.alarms.filtering.refactor.AlarmsFilter;
import art.client.GUI.components.alarms.table.AlarmWrapper;
import art.client.GUI.components.alarms.table.AlarmsFilterTable;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.window.map.MapWindow;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatCheck;
import art.library.gui.flat.FlatMenu;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatTextField;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.user.UserAlarmConfiguration;
import art.library.model.transactions.alarms.Alarm;
import art.library.model.transactions.client.WorkspaceState;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The alarms tab of the main window against the stand-in's alarms: the table, the footer's actions, the
 * filter editor and its tabs kept in the workspace, a device opened from an alarm
 */
class AlarmsPanelTest
{
    private static StandInFixture fixture;

    private static AlarmsPanel panel;

    @BeforeAll
    static void start() throws Exception
    {
        fixture = StandInFixture.start();
        MapWindow window = fixture.startClientLoggedIn();
        panel = window.panelAlarms;
        edt(() -> window.lflatTabbedPaneMenuOptions[MapWindow.WEST].setSelectedComponent(panel));
        waitUntil("the alarms", () -> rows("Total alarms").containsAll(List.of("alarm-1", "alarm-2", "alarm-3", "alarm-4")));
    }

    @AfterAll
    static void stop() throws Exception
    {
        fixture.close();
    }

    @Test
    void showsTheAlarmsWithColoursDurationsAndStatesAndARaisedOne() throws Exception
    {
        waitUntil("the pending and disabled tabs", () -> rows("Pending alarms").containsAll(List.of("alarm-1", "alarm-3"))
            && rows("Disabled alarms").contains("alarm-4"));
        assertFalse(rows("Pending alarms").contains("alarm-2"), "validated");
        assertFalse(rows("Pending alarms").contains("alarm-4"), "cancelled");

        // The user's background on bollard-1's alarm, and the two hours the barrier's alarm lasted
        assertEquals(0xF4C7C3, cell("Total alarms", "alarm-1", "Device").getBackground().getRGB() & 0xFFFFFF);
        assertEquals("02:00:00", ((javax.swing.JLabel) cell("Total alarms", "alarm-3", "Duration")).getText());

        Alarm raised = AlarmsStandIn.raise(fixture.standIn, "no-1", "alarm_high_level");
        waitUntil("the raised alarm", () -> rows("Pending alarms").contains(raised.identifier) && rows("Total alarms").contains(raised.identifier));

        // A junction without kilometric point shows none, whatever cell was drawn before
        Alarm junction = AlarmsStandIn.raise(fixture.standIn, "rtz32-1", "alarm_lamp");
        waitUntil("the junction's alarm", () -> rows("Total alarms").contains(junction.identifier));
        assertEquals("0+000", ((javax.swing.JLabel) cell("Total alarms", "alarm-1", "Kilometer")).getText());
        assertEquals("", ((javax.swing.JLabel) cell("Total alarms", junction.identifier, "Kilometer")).getText());
    }

    @Test
    void actionsOnTheSelectedAlarmsReachTheStandIn() throws Exception
    {
        UserAlarmConfiguration configuration = new UserAlarmConfiguration("opacimeter-1", "alarm_fault");
        configuration.sound = true;
        AlarmsStandIn.configure(fixture.standIn, StandInFixture.USER, configuration);
        String id = AlarmsStandIn.raise(fixture.standIn, "opacimeter-1", "alarm_fault").identifier;
        waitUntil("the alarm with its sound", () -> rows("Pending alarms").contains(id) && alarm(id).alarmUserConfiguration.sound);

        // Nothing selected: the actions are off
        select("Pending alarms");
        assertFalse(button("Validate").isEnabled());
        button("Validate").doClick();

        select("Pending alarms", id);
        onEdt(() -> { button("Sound options").doClick(); return null; });
        click(item("Disable"));
        Thread.sleep(1500);
        assertFalse(alarm(id).alarmUserConfiguration.sound, "muted, and kept so");

        alarmOption("10 min");
        waitUntil("cancelled for 10 minutes", () -> AlarmsStandIn.alarm(fixture.standIn, id).getCountDownDisable() > 590);
        waitUntil("in the disabled tab", () -> rows("Disabled alarms").contains(id) && !rows("Pending alarms").contains(id));

        select("Disabled alarms", id);
        alarmOption("Activate");
        waitUntil("active again", () -> AlarmsStandIn.alarm(fixture.standIn, id).timestampDisable == 0 && rows("Pending alarms").contains(id));

        select("Pending alarms", id);
        alarmOption("Undefined cancel");
        waitUntil("cancelled for ever", () -> AlarmsStandIn.alarm(fixture.standIn, id).getCountDownDisable() > 1000000000L);

        select("Disabled alarms", id);
        alarmOption("Activate");
        waitUntil("active again", () -> rows("Pending alarms").contains(id));
        select("Pending alarms", id);
        onEdt(() -> { button("Validate").doClick(); return null; });
        waitUntil("validated", () -> AlarmsStandIn.alarm(fixture.standIn, id).wasValidated() && !rows("Pending alarms").contains(id));
    }

    @Test
    void aFilterTabBuiltWithItsPreviewShowsOnlyItsAlarmsAndIsKeptInTheWorkspace() throws Exception
    {
        onEdt(() -> { find(panel, AbstractButton.class, b -> "Create filter".equals(b.getText())).doClick(); return null; });
        edt(() -> {
            panel.getEditor().getFilter().lTypes.add("art.library.model.devices.bollard.Bollard");
            panel.getEditor().getFilter().lColumns.remove("Road");
        });
        FlatCheck from = find(panel, FlatCheck.class, c -> "Activated from".equals(c.getText()));
        edt(from::doClick);
        assertTrue(panel.getEditor().getFilter().timestampActiVation > 0);
        edt(from::doClick);

        onEdt(() -> { find(panel, AbstractButton.class, b -> "Preview".equals(b.getText())).doClick(); return null; });
        AlarmsFilterTable preview = find(panel, AlarmsFilterTable.class, t -> t.isShowing());
        waitUntil("the preview", () -> identifiers(preview).contains("alarm-1"));
        assertTrue(identifiers(preview).stream().allMatch(id -> alarm(id).alarmInformation.deviceIdentifier.startsWith("bollard")));
        assertEquals(-1, preview.getTable().tableData.getColumnIndex("Road"));
        onEdt(() -> { find(panel, AbstractButton.class, b -> "Return".equals(b.getText())).doClick(); return null; });

        FlatTextField name = find(panel, FlatTextField.class, c -> c.isShowing());
        edt(() -> name.setText("Bollards"));
        onEdt(() -> { find(panel, AbstractButton.class, b -> "Save filter".equals(b.getText())).doClick(); return null; });
        onEdt(() -> { find(panel, AbstractButton.class, b -> "Create filter".equals(b.getText())).doClick(); return null; });
        waitUntil("the filter's tab", () -> rows("Bollards").contains("alarm-1"));
        assertEquals(List.of(), rows("Bollards").stream().filter(id -> !alarm(id).alarmInformation.deviceIdentifier.startsWith("bollard")).collect(Collectors.toList()));

        // Kept in the workspace, and back in a panel that reads it
        WorkspaceState state = new WorkspaceState();
        edt(() -> panel.fillWorkspaceCustomValues(state));
        WorkspaceState read = (WorkspaceState) Serialization.deserialize(WorkspaceState.class, Serialization.toString(state));
        AlarmsPanel other = onEdt(() -> new AlarmsPanel(MapWindow.WEST));
        edt(() -> other.loadWorkspaceCustomState(read));
        AlarmsFilter filter = other.getTables().get(3).getFilter();
        assertEquals("Bollards", filter.name);
        assertEquals(List.of("art.library.model.devices.bollard.Bollard"), filter.lTypes);
        assertFalse(filter.lColumns.contains("Road"));
    }

    @Test
    void aDoubleClickOnAnAlarmOpensItsDevice() throws Exception
    {
        select("Total alarms", "alarm-1");
        JTable table = table("Total alarms").getTable().table;
        edt(() -> {
            Rectangle cell = table.getCellRect(table.getSelectedRow(), 3, true);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, cell.x + 2, cell.y + 2, 2, false, MouseEvent.BUTTON1));
        });
        DeviceWindow window = waitForWindow(DeviceWindow.class, w -> "bollard-1".equals(w.getDevice().getIdentifier()));
        edt(window::dispose);

        // Enter opens the device of the row selected, which stays selected
        int selected = onEdt(table::getSelectedRow);
        edt(() -> {
            table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
            table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '\n'));
        });
        window = waitForWindow(DeviceWindow.class, w -> w.isShowing());
        assertEquals("bollard-1", window.getDevice().getIdentifier());
        assertEquals(selected, onEdt(table::getSelectedRow));
        edt(window::dispose);
    }

    // ---------------------------------------------------------------------------------------------

    private static AlarmsFilterTable table(String name) throws Exception
    {
        return onEdt(() -> panel.getTables().stream().filter(t -> t.getFilterName().equals(name)).findFirst().orElseThrow());
    }

    private static List<String> identifiers(AlarmsFilterTable table) throws Exception
    {
        return onEdt(() -> Stream.of(table.getTable().getData()).map(w -> ((AlarmWrapper) w).alarm.identifier).collect(Collectors.toList()));
    }

    private static List<String> rows(String name) throws Exception
    {
        return panel.getTables().stream().anyMatch(t -> t.getFilterName().equals(name)) ? identifiers(table(name)) : new ArrayList<>();
    }

    private static Alarm alarm(String identifier)
    {
        return Shared.model.modelAlarms.getAlarmsList().stream().filter(a -> a.identifier.equals(identifier)).findFirst().orElseThrow();
    }

    // The tab, with the alarm's row selected (no row when none is given)
    private static void select(String name, String... identifier) throws Exception
    {
        AlarmsFilterTable table = table(name);
        edt(() -> {
            panel.getTabbedPane().setSelectedComponent(table);
            table.getTable().clearSelection();
            for (Object wrapper : table.getTable().getData())
            {
                if (identifier.length == 0 || !((AlarmWrapper) wrapper).alarm.identifier.equals(identifier[0])) continue;
                int row = table.getTable().tableData.indexOf(wrapper);
                table.getTable().table.setRowSelectionInterval(row, row);
            }
        });
    }

    private static Component cell(String name, String identifier, String column) throws Exception
    {
        JTable table = table(name).getTable().table;
        return onEdt(() -> {
            AlarmsFilterTable filterTable = table(name);
            int row = -1;
            for (Object wrapper : filterTable.getTable().getData())
                if (((AlarmWrapper) wrapper).alarm.identifier.equals(identifier)) row = filterTable.getTable().tableData.indexOf(wrapper);
            int col = table.convertColumnIndexToView(filterTable.getTable().tableData.getColumnIndex(column));
            return table.prepareRenderer(table.getCellRenderer(row, col), row, col);
        });
    }

    private static FlatButton button(String text) throws Exception
    {
        return find(panel, FlatButton.class, b -> text.equals(b.getText()));
    }

    // A menu item of the popups on screen, or of their sub-menus
    private static FlatMenuItem item(String text) throws Exception
    {
        return onEdt(() -> {
            for (Window window : Window.getWindows())
            {
                for (FlatMenuItem item : findAll(window, FlatMenuItem.class, i -> i.isShowing())) if (text.equals(item.getText())) return item;
                for (FlatMenu menu : findAll(window, FlatMenu.class, m -> m.isShowing()))
                    for (Component component : menu.getMenuComponents())
                        if (component instanceof FlatMenuItem && text.equals(((FlatMenuItem) component).getText())) return (FlatMenuItem) component;
            }
            throw new AssertionError("No menu item " + text);
        });
    }

    private static void click(AbstractButton button) throws Exception
    {
        edt(button::doClick);
    }

    // Alarm options, then the option
    private static void alarmOption(String text) throws Exception
    {
        click(button("Alarm options"));
        click(item(text));
    }
}
