package art.client.GUI.components.devices.window.traveltime;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.PanelTreeFolderObjects;
import art.client.GUI.components.window.DeviceWindowFixture;
import art.client.invokes.InvokesTransactions;
import art.library.gui.flat.table.FlatTable;
import art.library.model.devices.traveltime.segment.SegmentCommands;
import art.library.model.transactions.tutor.Procedure;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;

/**
 * The route's information and configuration; the segment's traffic alert enabled with a procedure of the
 * list, then disabled
 */
class TravelTimeWindowsTest extends DeviceWindowFixture
{
    @Test
    void routeAndSegmentAlert() throws Exception
    {
        window = open("route-1");
        assertEquals("60", value(window.getContentPane(), "Period"));
        selectTab(window.getContentPane(), "Configuration");
        FlatTable points = find(window.getContentPane(), FlatTable.class, t -> t.isShowing() && t.getData().length > 0);
        assertEquals(3, onEdt(() -> points.getData().length));
        close(window);

        // A procedure saved through the server is listed with the others
        Procedure saved = new Procedure();
        saved.folder = "Tunnel";
        saved.name = "Lane closure";
        assertTrue(InvokesTransactions.addProcedure(saved));

        window = open("segment-1");
        // Its content is built after the window opens
        waitUntil("the segment's tabs", () -> !findAll(window.getContentPane(), JTabbedPane.class, t -> t.isShowing() && t.indexOfTab("Actions") >= 0).isEmpty());
        selectTab(window.getContentPane(), "Actions");
        press(window, "Enable_alert");
        JTree tree = find(window.getContentPane(), PanelTreeFolderObjects.class, t -> t.isShowing()).tree;
        waitUntil("the procedures", () -> onEdt(() -> row(tree, "Congestion on the A-4")) >= 0 && onEdt(() -> row(tree, "Lane closure")) >= 0);
        edt(() ->
        {
            Rectangle bounds = tree.getRowBounds(row(tree, "Congestion on the A-4"));
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, bounds.x + 5, bounds.y + 5, 2, false, MouseEvent.BUTTON1));
        });
        SegmentCommands enable = (SegmentCommands) sendAndReceive(window).commands;
        assertTrue(enable.trafficAlert.enable);
        assertEquals("Congestion on the A-4", enable.trafficAlert.procedure.name);

        selectTab(window.getContentPane(), "Actions");
        press(window, "Disable_alert");
        SegmentCommands disable = (SegmentCommands) sendAndReceive(window).commands;
        assertFalse(disable.trafficAlert.enable);
    }

    private static int row(JTree tree, String name)
    {
        for (int row = 0; row < tree.getRowCount(); row++)
        {
            Object node = ((DefaultMutableTreeNode) tree.getPathForRow(row).getLastPathComponent()).getUserObject();
            if (node instanceof PanelTreeFolderObjects.MyTreePathObject && name.equals(((PanelTreeFolderObjects.MyTreePathObject) node).getName())) return row;
        }
        return -1;
    }
}
