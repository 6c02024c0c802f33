package art.client.GUI.components;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.devices.window.colors.rtz_zone.WindowZoneRTZ32;
import art.client.GUI.components.window.DeviceWindowFixture;
import art.client.GUI.components.window.map.MapWindow;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatTreeObjects;
import art.library.gui.flat.combobox.FlatComboBox;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

/**
 * The zone tree of the main window: the zones of the areas, filtered by controller; a double click opens the
 * zone's window
 */
class PanelTreeZonesTest extends DeviceWindowFixture
{
    @Test
    void listsTheZonesFiltersThemByControllerAndOpensAZone() throws Exception
    {
        MapWindow main = waitForWindow(MapWindow.class);
        selectTab(main.getContentPane(), "Zones");
        FlatTreeObjects tree = find(main.panelTreeZones, FlatTreeObjects.class, t -> true);
        waitUntil("the zones", () -> List.of("Centro", "Opera").equals(new ArrayList<>(zones(tree.tree).keySet())));

        FlatCheckBox check = (FlatCheckBox) find(main.panelTreeZones, FlatCheckBox.class, c -> "Controller".equals(c.getText()));
        FlatComboBox combo = find(main.panelTreeZones, FlatComboBox.class, c -> true);
        edt(check::doClick);
        edt(() -> combo.setSelectedItem(art.client.models.Shared.model.modelDevices.getDevice("junction-103")));
        waitUntil("the zones of junction-103", () -> List.of("Opera").equals(new ArrayList<>(zones(tree.tree).keySet())));

        // Double click on the zone
        Rectangle bounds = onEdt(() -> tree.tree.getPathBounds(zones(tree.tree).get("Opera")));
        edt(() -> tree.tree.dispatchEvent(new MouseEvent(tree.tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
            bounds.x + 5, bounds.y + 5, 2, false, MouseEvent.BUTTON1)));
        WindowZoneRTZ32 zone = waitForWindow(WindowZoneRTZ32.class);
        try
        {
            waitUntil("the zone's title", () -> "Zone Opera".equals(zone.getTitle()));
        }
        finally
        {
            close(zone);
        }
    }

    // The zones of the tree, in order, with their paths
    private static java.util.Map<String, TreePath> zones(JTree tree) throws Exception
    {
        return onEdt(() ->
        {
            java.util.Map<String, TreePath> mzone = new java.util.LinkedHashMap<>();
            for (int row = 0; row < tree.getRowCount(); row++)
            {
                Object node = ((DefaultMutableTreeNode) tree.getPathForRow(row).getLastPathComponent()).getUserObject();
                if (node instanceof FlatTreeObjects.FlatTreeObject) mzone.put(((FlatTreeObjects.FlatTreeObject) node).getName(), tree.getPathForRow(row));
            }
            return mzone;
        });
    }
}
