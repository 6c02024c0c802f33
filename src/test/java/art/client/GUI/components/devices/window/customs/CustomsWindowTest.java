package art.client.GUI.components.devices.window.customs;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.customs.status.beans.ParkingStatusVehicleBean;
import art.client.GUI.components.window.DeviceWindowFixture;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.rzeszow.customs.CustomsCommands;
import art.stub.StandInServer;

import java.util.Arrays;

import javax.swing.JTable;
import javax.swing.JToggleButton;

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
        edt(find(window, JToggleButton.class, b -> "ENABLE".equals(b.getName()) && b.isShowing())::doClick);
        edt(find(window, FlatCheckBox.class, b -> "Minutes delete plates parking".equals(b.getName()))::doClick);
        // The current minutes of the parking area are shown first
        waitUntil("the current minutes", () -> "120".equals(String.valueOf(value(window.getContentPane(), "Minutes delete plates parking"))));
        type(window.getContentPane(), "Minutes delete plates parking", "90");
        StandInServer.CommandsReceived received = sendAndReceive(window);
        CustomsCommands commands = (CustomsCommands) received.commands;
        assertEquals("customs-1", received.identifier);
        assertEquals(1, commands.enabled);
        assertEquals(90, commands.minutesDeletePlatesParkingQueue);
        assertEquals(-1, commands.enabledBorder);

        selectTab(window.getContentPane(), "Actions");
        press(window, "DISPLAY");
        edt(find(window, JToggleButton.class, b -> "ENABLE".equals(b.getName()) && b.isShowing())::doClick);
        commands = (CustomsCommands) sendAndReceive(window).commands;
        assertEquals(1, commands.enabledBorder);
        assertEquals(-1, commands.enabled);

        selectTab(window.getContentPane(), "Status");
        for (String[] list : new String[][] { { "On way vehicles", "LU 88213" }, { "Rejected vehicles", "WA 30311" }, { "Terminal vehicles", "RZE 5610" } })
        {
            selectTab(window.getContentPane(), list[0]);
            FlatTableVerticalFilter table = find(window.getContentPane(), FlatTableVerticalFilter.class, t -> t.isShowing());
            waitUntil(list[1] + " in " + list[0], () -> onEdt(() -> Arrays.stream(table.getData()).anyMatch(row -> list[1].equals(((ParkingStatusVehicleBean) row).getPlate()))));
        }

        selectTab(window.getContentPane(), "Information");
        selectTab(window.getContentPane(), "Time to leave VMS");
        JTable signs = find(window.getContentPane(), JTable.class, t -> t.isShowing());
        edt(() -> signs.setRowSelectionInterval(0, 0));
        edt(find(window, javax.swing.AbstractButton.class, b -> "Open devices".equals(b.getText()))::doClick);
        DeviceWindow sign = waitForWindow(DeviceWindow.class, w -> w.getDevice().getIdentifier().startsWith("vms-"));
        close(sign);
    }
}
