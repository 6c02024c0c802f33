package art.client.GUI.components.devices.window.geographicarea;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.devices.window.geographicarea.information.PanelGeographicAreaInformationEdition;
import art.client.GUI.components.window.DeviceWindowFixture;
import art.client.GUI.components.window.map.view.maps.MapTileGeographicArea;
import art.client.models.Shared;
import art.library.gui.flat.FlatTreeObjects;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.geographicarea.GeographicArea;
import art.library.model.devices.geographicarea.GeographicAreaInformation;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

/**
 * Geographic area: a vehicle excluded and a point added to the outline are saved, and kept when reopened
 */
class WindowGeographicAreaTest extends DeviceWindowFixture
{
    @Test
    void exclusionAndOutlineAreSavedAndKept() throws Exception
    {
        window = open("geoarea-1");
        selectTab(window.getContentPane(), "Detailed information");
        edit(window);
        FlatTreeObjects tree = find(window.getContentPane(), FlatTreeObjects.class, t -> t.isShowing());
        edt(() -> tree.tree.setSelectionPath(path(tree, "BUS-12")));
        AbstractButton add = find(window.getContentPane(), AbstractButton.class, b -> "Add exclusion".equals(b.getText()));
        edt(add::doClick);
        // The window's timer leaves the table with the exclusions being edited
        FlatTableVerticalFilter excluded = find(window.getContentPane(), FlatTableVerticalFilter.class, t -> t.isShowing());
        Thread.sleep(2500);
        assertEquals(List.of("vehicle-1"), onEdt(() -> List.of(excluded.getData())));
        assertTrue(save(window).contains("Information saved"));
        assertEquals(List.of("vehicle-1"), information().lvehicleExclusion);
        // the saved device rebuilds the outline: taken in before the outline's Edit
        takeInSaved(window);

        selectTab(window.getContentPane(), "Area");
        MapTileGeographicArea map = find(window.getContentPane(), MapTileGeographicArea.class, m -> true);
        waitUntil("the area's map shown", () -> onEdt(map::isShowing));
        edit(window);
        waitUntil("the outline in edition", () -> onEdt(map::isEditing));
        edt(() ->
        {
            map.dispatchEvent(new MouseEvent(map, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 40, 40, 1, false, MouseEvent.BUTTON1));
            map.dispatchEvent(new MouseEvent(map, MouseEvent.MOUSE_RELEASED, 0, 0, 40, 40, 1, false, MouseEvent.BUTTON1));
        });
        AbstractButton save = find(window, AbstractButton.class, b -> "Save".equals(b.getText()) && b.isShowing());
        // a tick of the window's timer enables Save once the outline changed
        PanelGeographicAreaInformationEdition panel = find(window.getContentPane(), PanelGeographicAreaInformationEdition.class, p -> true);
        edt(panel::timer);
        assertTrue(onEdt(save::isEnabled));
        edt(save::doClick);
        waitUntil("the outline saved", () -> information().lpoints.size() == 4);
        assertEquals(List.of("vehicle-1"), information().lvehicleExclusion);

        close(window);
        waitUntil("the model updated", () -> ((GeographicArea) Shared.model.modelDevices.getDevice("geoarea-1")).getDeviceInformation().lpoints.size() == 4);
        window = open("geoarea-1");
        selectTab(window.getContentPane(), "Area");
        MapTileGeographicArea reopened = find(window.getContentPane(), MapTileGeographicArea.class, m -> true);
        assertEquals(4, onEdt(() -> reopened.getGeometryGeoarea().getPoints2D().size()));
    }

    private static GeographicAreaInformation information()
    {
        return ((GeographicArea) server.getDevice("geoarea-1")).getDeviceInformation();
    }

    private static TreePath path(FlatTreeObjects tree, String name)
    {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.tree.getModel().getRoot();
        for (Enumeration<?> e = root.depthFirstEnumeration(); e.hasMoreElements();)
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            if (name.equals(String.valueOf(node.getUserObject()))) return new TreePath(node.getPath());
        }
        throw new AssertionError("No node " + name);
    }
}
