package art.client.GUI.components.devices.window.vms;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.vms.general.actions.messages.board.PanelVmsEditorBoard;
import art.client.GUI.components.devices.window.vms.general.actions.messages.board.views.PanelBoard;
import art.client.GUI.components.window.DeviceWindowFixture;
import art.client.GUI.components.window.map.MapWindow;
import art.library.model.devices.Device;
import art.library.model.devices.vms.general.VmsGeneralCommands;
import art.library.model.devices.vms.general.document.VmsDocument;
import art.library.model.devices.vms.general.document.VmsDocumentObject;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.AbstractButton;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

/**
 * The sign tree of the main window, the general sign's message editor with its popups, and the windows of
 * the ASF and rotating panel signs
 */
class VmsWindowsTest extends DeviceWindowFixture
{
    @Test
    void signTreeListsTheSignsByGroupAndOpensOneOnDoubleClick() throws Exception
    {
        JTree tree = waitForWindow(MapWindow.class).panelTreeVms.treeFilter.tree;
        Map<String, List<String>> expected = Map.of("A-6", List.of("vms-2"), "M-30", List.of("vms-1"), "VMS", List.of("vms-border-1", "vms-parking-1"));
        waitUntil("the signs by group", () -> expected.equals(groups(tree)));

        Rectangle bounds = onEdt(() -> tree.getPathBounds(path(tree, "vms-1")));
        edt(() -> tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
            bounds.x + 5, bounds.y + bounds.height / 2, 2, false)));
        window = waitForWindow(DeviceWindow.class, w -> "vms-1".equals(w.getDevice().getIdentifier()));
    }

    @Test
    void macroArrowAndMacroAssignmentPopupsApplyToTheMessageSent() throws Exception
    {
        window = open("vms-1");
        selectTab(window.getContentPane(), "Actions");
        PanelVmsEditorBoard editor = find(window.getContentPane(), PanelVmsEditorBoard.class, p -> true);
        VmsDocument document = editor.getVmsGeneralCommandsMessage().document;

        // Macros: show the detour
        click(window.getContentPane(), "MACROS");
        click(popup(), "detour");
        assertTrue(object(document, "detour").macroVisible);

        // Arrow: type 2, placed where the board is clicked
        click(window.getContentPane(), "ARROW");
        click(popup(), "TYPE2");
        PanelBoard board = editor.panelBoard;
        edt(() -> board.dispatchEvent(new MouseEvent(board, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
            board.getWidth() / 2, board.getHeight() / 2, 1, false)));
        VmsDocumentObject arrow = document.lobject.get(document.lobject.size() - 1);
        assertEquals(VmsDocumentObject.TYPE_ARROW, arrow.type);
        assertEquals(2, arrow.arrow);

        // Macro assignment: the arrow (selected) joins the travel time
        click(window.getContentPane(), "MACRO_ASSIGNMENT");
        click(popup(), "travel-time");
        assertEquals("travel-time", arrow.macroIdentifier);

        VmsDocument sent = ((VmsGeneralCommands) sendAndReceive(window).commands).message.document;
        assertTrue(object(sent, "detour").macroVisible);
        VmsDocumentObject sentArrow = sent.lobject.get(sent.lobject.size() - 1);
        assertEquals(2, sentArrow.arrow);
        assertEquals("travel-time", sentArrow.macroIdentifier);
    }

    @Test
    void asfAndRotatingPanelOpenWithTheirInformationAndStatus() throws Exception
    {
        String[][] signs = { { "asf-1", "Lane sign Tunnel North 1", "Online" }, { "rotapanel-1", "Rotating panel A-6", "Offline" } };
        for (String[] sign : signs)
        {
            window = open(sign[0]);
            assertEquals(sign[1], value(window.getContentPane(), "Name"));
            selectTab(window.getContentPane(), "Status");
            assertEquals(sign[2], value(window.getContentPane(), "Status"));
            close(window);
        }
    }

    // ---------------------------------------------------------------------------------------------

    // Identifiers of the signs of the tree, by group
    private static Map<String, List<String>> groups(JTree tree) throws Exception
    {
        return onEdt(() ->
        {
            Map<String, List<String>> mgroup = new TreeMap<>();
            for (Object group : Collections.list(((DefaultMutableTreeNode) tree.getModel().getRoot()).children()))
            {
                List<String> lidentifier = new ArrayList<>();
                for (Object leaf : Collections.list(((DefaultMutableTreeNode) group).children()))
                    lidentifier.add(((Device) ((DefaultMutableTreeNode) leaf).getUserObject()).getIdentifier());
                mgroup.put(String.valueOf(((DefaultMutableTreeNode) group).getUserObject()), lidentifier);
            }
            return mgroup;
        });
    }

    private static TreePath path(JTree tree, String identifier)
    {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
        for (Object node : Collections.list(root.depthFirstEnumeration()))
        {
            Object object = ((DefaultMutableTreeNode) node).getUserObject();
            if (object instanceof Device && identifier.equals(((Device) object).getIdentifier()))
                return new TreePath(((DefaultMutableTreeNode) node).getPath());
        }
        throw new AssertionError("No " + identifier + " in the tree");
    }

    // The popup shown
    private static JPopupMenu popup() throws Exception
    {
        waitUntil("a popup shown", () -> onEdt(() -> MenuSelectionManager.defaultManager().getSelectedPath().length > 0));
        return onEdt(() ->
        {
            for (MenuElement element : MenuSelectionManager.defaultManager().getSelectedPath())
                if (element instanceof JPopupMenu) return (JPopupMenu) element;
            return null;
        });
    }

    private static void click(Container root, String name) throws Exception
    {
        AbstractButton button = find(root, AbstractButton.class, b -> name.equals(b.getName()) && ((Component) b).isShowing());
        edt(button::doClick);
    }

    private static VmsDocumentObject object(VmsDocument document, String macro)
    {
        return document.lobject.stream().filter(o -> macro.equals(o.macroIdentifier)).findFirst().orElseThrow();
    }
}
