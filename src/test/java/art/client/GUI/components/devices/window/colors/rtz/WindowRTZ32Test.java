package art.client.GUI.components.devices.window.colors.rtz;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.devices.window.colors.junction.realtime.PanelJunctionRealtimeGroup;
import art.client.GUI.components.devices.window.colors.rtz.actions.RTZ32_MultiCheckBoxComponent;
import art.client.GUI.components.devices.window.colors.rtz.realtime.RTZ32_PanelRealtime;
import art.client.GUI.components.devices.window.colors.rtz.realtime.RTZ32_PanelRealtime_Colors_Content;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.window.DeviceWindowFixture;
import art.client.GUI.components.window.GuiManager;
import art.client.models.Shared;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.Device;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants_Colors;
import art.stub.StandInServer;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The RTZ32 controller's window against the stand-in: information, status, realtime, online commands and
 * forcings
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WindowRTZ32Test extends DeviceWindowFixture
{
    private static final String RTZ32 = "rtz32-1";

    @Test
    void detailedInformationIsEditedAndSaved() throws Exception
    {
        window = open(RTZ32);
        selectTab(window.getContentPane(), "Detailed information");
        edit(window);
        type(window.getContentPane(), "Polling", "10");
        assertTrue(save(window).contains("Information saved"));
        assertEquals(10, ((RTZ32_Controller) server.getDevice(RTZ32)).getDeviceInformation().polling);
    }

    @Test
    @Order(1)
    void statusShowsStatePlanTablesAndPendings() throws Exception
    {
        window = open(RTZ32);
        selectTab(window.getContentPane(), "Status");
        Container root = window.getContentPane();
        assertEquals("Colors", value(root, "Controller status"));
        assertEquals("Computer", value(root, "Control mode"));
        assertEquals("60", value(root, "Cycle"));
        assertEquals("10", value(root, "Offset"));
        assertEquals(Boolean.TRUE, value(root, "Synchronized"));
        selectTab(root, "Tables");
        JTable tables = find(root, JTable.class, JTable::isShowing);
        assertEquals(status().tables.size(), (int) onEdt(tables::getRowCount));
        selectTab(root, "Pendings");
        assertEquals("2", onEdt(() -> table("Number").getValue("Number")));
    }

    @Test
    void realtimeOnShowsTheColoursOfTheRunningProgramAndOffClearsThem() throws Exception
    {
        window = open(RTZ32);
        selectTab(window.getContentPane(), "Status");
        selectTab(window.getContentPane(), "Realtime");
        RTZ32_PanelRealtime_Colors_Content content = find(window.getContentPane(), RTZ32_PanelRealtime_Colors_Content.class, c -> true);
        assertEquals(List.of(0, 0, 0, 0), colours(content));

        JToggleButton button = find(window, JToggleButton.class, b -> "Realtime".equals(b.getText()) && b.isShowing());
        int before = server.getCommandsReceived().size();
        edt(button::doClick);
        waitForCommand(before, commands -> Boolean.TRUE.equals(commands.online.realtime));
        // Groups 1 and 2 run opposite: one goes when the other stops
        waitUntil("the realtime colours", () -> !colours(content).contains(RTZ32_Constants_Colors.OFF));
        List<Integer> colours = colours(content);
        assertNotEquals(colours.get(0), colours.get(1));

        before = server.getCommandsReceived().size();
        edt(button::doClick);
        waitForCommand(before, commands -> Boolean.FALSE.equals(commands.online.realtime));
        waitUntil("the lamps off", () -> colours(content).equals(List.of(0, 0, 0, 0)));
    }

    @Test
    void aChangeOfTheRealtimeOnlyLeavesTheProgramChosenInTheConfiguration() throws Exception
    {
        window = open(RTZ32);
        selectTab(window.getContentPane(), "Status");
        selectTab(window.getContentPane(), "Realtime");
        // once the windows before have switched it off
        waitUntil("the realtime off", () -> !((RTZ32_Controller) server.getDevice(RTZ32)).getDeviceRealtime().rtz32.junctionRealtime);
        int before = server.getCommandsReceived().size();
        edt(find(window.getContentPane(), RTZ32_PanelRealtime.class, Component::isShowing)::enableRealtime);
        waitForCommand(before, commands -> Boolean.TRUE.equals(commands.online.realtime));
        selectTab(window.getContentPane(), "Configuration");
        selectTab(window.getContentPane(), " 2 ");
        JTabbedPane programs = find(window.getContentPane(), JTabbedPane.class, tabs -> tabs.indexOfTab(" 2 ") >= 0 && tabs.isShowing());
        for (int i = 0; i < 3; i++)
        {
            long timestamp = onEdt(window.getDevice()::getLastTimestampUpdate);
            waitUntil("the realtime followed", () -> onEdt(window.getDevice()::getLastTimestampUpdate) != timestamp);
        }
        assertEquals(" 2 ", onEdt(() -> programs.isShowing() ? programs.getTitleAt(programs.getSelectedIndex()) : null));
    }

    @Test
    void aWindowOpenedWithAnObjectAPollReplacedFollowsTheServer() throws Exception
    {
        DeviceWindow first = open(RTZ32);
        try
        {
            selectTab(first.getContentPane(), "Status");
            selectTab(first.getContentPane(), "Realtime");
            JToggleButton button = find(first, JToggleButton.class, b -> "Realtime".equals(b.getText()) && b.isShowing());
            edt(button::doClick);
            // with realtime on, each poll puts a new object of the controller into the model
            waitUntil("the device replaced in the model", () -> Shared.model.modelDevices.getDevice(RTZ32) != first.getDevice());
            Device leaf = Shared.model.modelDevices.getDevice(RTZ32);
            long timestamp = leaf.getLastTimestampUpdate();
            waitUntil("the device replaced again", () -> Shared.model.modelDevices.getDevice(RTZ32) != leaf);

            // opened as from a tree leaf taken before that poll
            GuiManager.openDeviceWindowProperties(leaf);
            window = waitForWindow(DeviceWindow.class, w -> w != first && RTZ32.equals(w.getDevice().getIdentifier()));
            assertFalse(window.isHistorical());
            waitUntil("the window following the server", () -> window.getDevice().getLastTimestampUpdate() != timestamp);
        }
        finally
        {
            close(first);
        }
    }

    @Test
    void closingTheWindowSwitchesRealtimeOff() throws Exception
    {
        window = open(RTZ32);
        // the realtime panel listens to the window's closing once its background task has run
        waitUntil("the closing listened", () -> Arrays.stream(window.getWindowListeners()).anyMatch(l -> l.getClass().getEnclosingClass() == RTZ32_PanelRealtime.class));
        int before = server.getCommandsReceived().size();
        close(window);
        window = null;
        waitForCommand(before, commands -> Boolean.FALSE.equals(commands.online.realtime));
    }

    @Test
    void onlineButtonsBuildTheirCommandsAndNothingSelectedIsWarned() throws Exception
    {
        window = open(RTZ32);
        selectTab(window.getContentPane(), "Online actions");
        int before = server.getCommandsReceived().size();
        send(window);
        waitUntil("the warning", () -> toasts().contains("No commands selected"));
        assertEquals(before, server.getCommandsReceived().size());

        pressShown("Control");
        check("Computer");
        pressShown("Colors_mode");
        check("Flashing");
        pressShown("Centralized");
        FlatCheckBox centralized = (FlatCheckBox) table("Centralized").getComponentValue("Centralized");
        edt(centralized::doClick);
        pressShown("Operating_mode");
        select("Synchronism", 2);
        select("Trolley demands", 3);
        RTZ32_ControllerCommands commands = sendAndWait(commands1 -> commands1.online != null);
        selectTab(window.getContentPane(), "Actions");
        assertEquals(2, commands.online.control);
        assertEquals(3, commands.online.colorsMode);
        assertTrue(commands.online.centralized.centralized);
        assertEquals(2, commands.online.computerMode.synchronism);
        assertEquals(3, commands.online.computerMode.trolleyDemands);
        assertNull(commands.online.plan);

        for (String name : new String[] { "Control", "Colors_mode", "Centralized", "Operating_mode", "Distribution", "Clear_alarms", "Clear_pendings" }) pressShown(name);
        select("Number", 1);
        commands = sendAndWait(commands1 -> commands1.online != null && commands1.online.plan != null);
        assertNull(commands.online.control);
        assertEquals(2, commands.online.plan.number);
        assertEquals(5, commands.online.plan.offset);
        assertTrue(commands.online.clearAlarms);
        assertTrue(commands.online.clearPendings);
        waitUntil("the pendings cleared", () -> ((RTZ32_Controller) server.getDevice(RTZ32)).getDeviceStatus().rtz32.pendings == null);
    }

    @Test
    void forcingIsKeptUntilLiberated() throws Exception
    {
        window = open(RTZ32);
        selectTab(window.getContentPane(), "Forcings");
        pressShown("Distribution");
        pressShown("Operating_mode");
        select("Trolley demands", 3);
        select("Bus demands", 1);
        RTZ32_ControllerCommands commands = sendAndWait(commands1 -> commands1.forcings != null);
        // The plan left as first shown goes with its offset
        assertEquals(1, commands.forcings.plan.number);
        assertEquals(10, commands.forcings.plan.offset);
        assertEquals(3, commands.forcings.computerMode.trolleyDemands);
        assertEquals(1, commands.forcings.computerMode.busDemands);
        waitUntil("the forcing kept", () -> status().forcings != null && status().forcings.plan.number == 1);

        selectTab(window.getContentPane(), "Actions");
        pressShown("Liberate_Force_Distribution");
        pressShown("Liberate_Operating_Mode");
        commands = sendAndWait(commands1 -> commands1.forcings != null);
        assertTrue(commands.forcings.liberate_plan);
        assertNull(commands.forcings.plan);
        waitUntil("the forcing liberated", () -> status().forcings == null);
    }

    // ---------------------------------------------------------------------------------------------

    private art.library.model.devices.colors.controller.RTZ32.status.RTZ32_Status status()
    {
        return ((RTZ32_Controller) server.getDevice(RTZ32)).getDeviceStatus().rtz32;
    }

    private static List<Integer> colours(RTZ32_PanelRealtime_Colors_Content content) throws Exception
    {
        return onEdt(() -> content.getGroups().stream().map(PanelJunctionRealtimeGroup::getColor).collect(Collectors.toList()));
    }

    private void pressShown(String name) throws Exception
    {
        JToggleButton button = find(window, JToggleButton.class, b -> name.equals(b.getName()) && b.isShowing());
        edt(button::doClick);
    }

    private FlatTableInput table(String row) throws Exception
    {
        return find(window.getContentPane(), FlatTableInput.class, t -> t.getComponentValue(row) != null && t.isShowing());
    }

    private void select(String row, int index) throws Exception
    {
        JComboBox<?> combo = (JComboBox<?>) table(row).getComponentValue(row);
        edt(() -> combo.setSelectedIndex(index));
    }

    // Checks the option of the shown multiple check box
    private void check(String option) throws Exception
    {
        RTZ32_MultiCheckBoxComponent.CboxRow row = find(window.getContentPane(), RTZ32_MultiCheckBoxComponent.CboxRow.class,
            r -> r.isShowing() && r.getComponent(1) instanceof FlatLabel && option.equals(((FlatLabel) r.getComponent(1)).getText()));
        edt(((FlatCheckBox) onEdt(() -> row.getComponent(0)))::doClick);
    }

    private RTZ32_ControllerCommands sendAndWait(Predicate<RTZ32_ControllerCommands> predicate) throws Exception
    {
        int before = server.getCommandsReceived().size();
        send(window);
        return waitForCommand(before, predicate);
    }

    // The first commands to the controller received after the first ones that pass the test
    static RTZ32_ControllerCommands waitForCommand(int before, Predicate<RTZ32_ControllerCommands> predicate) throws Exception
    {
        RTZ32_ControllerCommands[] found = new RTZ32_ControllerCommands[1];
        waitUntil("the commands at the stand-in", () ->
        {
            List<StandInServer.CommandsReceived> list = server.getCommandsReceived();
            for (StandInServer.CommandsReceived received : list.subList(before, list.size()))
                if (RTZ32.equals(received.identifier) && predicate.test((RTZ32_ControllerCommands) received.commands)) found[0] = (RTZ32_ControllerCommands) received.commands;
            return found[0] != null;
        });
        return found[0];
    }
}
