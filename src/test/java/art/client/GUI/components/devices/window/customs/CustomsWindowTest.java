package art.client.GUI.components.devices.window.customs;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.customs.status.beans.ParkingStatusVehicleBean;
import art.client.GUI.components.window.DeviceWindowFixture;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.rzeszow.customs.CustomsCommands;
import art.stub.StandInServer;

import java.awt.event.KeyEvent;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/**
 * The customs window: its actions reach the stand-in, its vehicle lists show the stand-in's vehicles, a
 * time-to-leave sign opens its own window
 */
class CustomsWindowTest extends DeviceWindowFixture
{
    @Test
    void actionsVehiclesAndSigns() throws Exception
    {
        window = open("customs-1");
        selectTab(window.getContentPane(), "Actions");
        press(window, "ALGORITHM");
        // Enable of the algorithm, then of the plate checks
        for (JToggleButton enable : findAll(window, JToggleButton.class, b -> "ENABLE".equals(b.getName()) && b.isShowing())) edt(enable::doClick);
        edt(find(window, FlatCheckBox.class, b -> "Minutes delete plates parking".equals(b.getName()))::doClick);
        // The current minutes of the parking area are shown first
        waitUntil("the current minutes", () -> "120".equals(String.valueOf(value(window.getContentPane(), "Minutes delete plates parking"))));
        type(window.getContentPane(), "Minutes delete plates parking", "90");
        StandInServer.CommandsReceived received = sendAndReceive(window);
        CustomsCommands commands = (CustomsCommands) received.commands;
        assertEquals("customs-1", received.identifier);
        assertEquals(1, commands.enabled);
        assertEquals(1, commands.checkPlatesTicketGeneration);
        assertEquals(90, commands.minutesDeletePlatesParkingQueue);
        assertEquals(-1, commands.enabledBorder);

        selectTab(window.getContentPane(), "Actions");
        press(window, "DISPLAY");
        edt(find(window, JToggleButton.class, b -> "ENABLE".equals(b.getName()) && b.isShowing())::doClick);
        commands = (CustomsCommands) sendAndReceive(window).commands;
        assertEquals(1, commands.enabledBorder);
        assertEquals(-1, commands.enabled);

        // Time to leave on the border signs typed by hand, on the parking signs automatic
        selectTab(window.getContentPane(), "Actions");
        press(window, "TTL");
        FlatTableInput combos = find(window, FlatTableInput.class, t -> t.getComponentValue("Parking") instanceof JComboBox && t.isShowing());
        edt(() -> ((JComboBox<?>) combos.getComponentValue("Border")).setSelectedIndex(2));
        edt(() -> ((JComboBox<?>) combos.getComponentValue("Parking")).setSelectedIndex(1));
        FlatTableInput times = find(window, FlatTableInput.class, t -> t.getComponentValue("Border") instanceof JTextComponent && t.isShowing());
        JTextComponent minutes = (JTextComponent) times.getComponentValue("Border");
        // Left empty, the time typed by hand stops the send with its warning
        int before = server.getCommandsReceived().size();
        send(window);
        waitUntil("the warning", () -> toasts().contains("Fill in the selected fields"));
        assertEquals(before, server.getCommandsReceived().size());
        // Typed as keys: a field the operator cannot edit takes none
        for (char key : "35".toCharArray()) edt(() -> minutes.dispatchEvent(new KeyEvent(minutes, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, key)));
        commands = (CustomsCommands) sendAndReceive(window).commands;
        assertEquals(35.0, commands.timeToLeaveBorderPriority);
        assertEquals(0.0, commands.timeToLeaveParkingPriority);
        assertEquals(-1.0, commands.timeToLeaveBorderNoPriority);

        // Border queue limits: the priority queue's maximum, the one without priority's lower limit
        selectTab(window.getContentPane(), "Actions");
        press(window, "QUEUE");
        for (String row : new String[] { "Maximum queue length", "Lower limit length " }) edt(find(window, FlatCheckBox.class, b -> row.equals(b.getName()))::doClick);
        type(window.getContentPane(), "Maximum queue length", "400");
        type(window.getContentPane(), "Lower limit length ", "150");
        commands = (CustomsCommands) sendAndReceive(window).commands;
        assertEquals(400.0, commands.maximumLengthBorderPriorityQueue);
        assertEquals(150f, commands.lowerLimitLengthNoPriorityQueue);
        assertEquals(-1.0, commands.borderPriorityQueueLength);
        assertEquals(-1f, commands.lowerLimitLengthPriorityQueue);

        selectTab(window.getContentPane(), "Status");
        for (String[] list : new String[][] { { "On way vehicles", "LU 88213" }, { "Rejected vehicles", "WA 30311" }, { "Terminal vehicles", "RZE 5610" } })
        {
            selectTab(window.getContentPane(), list[0]);
            FlatTableVerticalFilter table = find(window.getContentPane(), FlatTableVerticalFilter.class, t -> t.isShowing());
            waitUntil(list[1] + " in " + list[0], () -> onEdt(() -> Arrays.stream(table.getData()).anyMatch(row -> list[1].equals(((ParkingStatusVehicleBean) row).getPlate()))));
        }
        // Under the rejected vehicles, the border's queue lengths
        selectTab(window.getContentPane(), "Rejected vehicles");
        FlatTableInput border = find(window.getContentPane(), FlatTableInput.class, t -> t.getComponentValue("No priority queue length") != null && t.isShowing());
        waitUntil("the queue length", () -> "340".equals(String.valueOf(onEdt(() -> border.getValue("No priority queue length")))));

        selectTab(window.getContentPane(), "Information");
        selectTab(window.getContentPane(), "Time to leave VMS");
        JTable signs = find(window.getContentPane(), JTable.class, t -> t.isShowing());
        edt(() -> signs.setRowSelectionInterval(0, 0));
        edt(find(window, javax.swing.AbstractButton.class, b -> "Open devices".equals(b.getText()))::doClick);
        DeviceWindow sign = waitForWindow(DeviceWindow.class, w -> w.getDevice().getIdentifier().startsWith("vms-"));
        close(sign);
    }
}
