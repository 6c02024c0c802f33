package art.client.GUI.components.window.map;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.devices.management.AbstractPanelDeviceManagement;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.window.DeviceWindowFixture;
import art.client.GUI.components.window.map.view.maps.MapTileGeneral;
import art.client.models.Shared;
import art.library.gui.flat.FlatMenu;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatPopupMenu;
import art.library.gui.flat.FlatSplitPane;
import art.library.model.devices.Device;
import art.library.model.devices.vms.pvv.PvvCommands;
import art.stub.StandInServer;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.List;

import javax.swing.MenuElement;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The main window's map: devices at their positions, double click opens a window, commands to a selection
 * of one type, management beside the map
 */
class MapWindowTest extends DeviceWindowFixture
{
    private MapTileGeneral map;

    @BeforeEach
    void map() throws Exception
    {
        MapWindow mapWindow = waitForWindow(MapWindow.class);
        map = mapWindow.data.maps.get(0).maps.get(0);
        waitUntil("the signs loaded", () -> Shared.model.modelDevices.getDevice("pvv-2") != null);
        edt(() ->
        {
            map.setLocationCenter(40.415, -3.70, 14);
            map.timer();
        });
    }

    @Test
    void devicesStandAtTheirPositionsAndDoubleClickOpensTheWindow() throws Exception
    {
        Point2D.Double point = onEdt(() -> position("bollard-1"));
        assertEquals("bollard-1", onEdt(() -> map.getDeviceAt((int) point.x, (int) point.y).getIdentifier()));

        // zooming in keeps the device under its own position
        edt(() -> map.setLocationCenter(40.4155, -3.7074, 17));
        Point2D.Double center = onEdt(() -> position("bollard-1"));
        assertEquals(map.getWidth() / 2.0, center.x, 1.0);
        assertEquals(map.getHeight() / 2.0, center.y, 1.0);

        edt(() -> map.dispatchEvent(new MouseEvent(map, MouseEvent.MOUSE_CLICKED, 0, 0, (int) center.x, (int) center.y, 2, false, MouseEvent.BUTTON1)));
        window = waitForWindow(DeviceWindow.class, w -> "bollard-1".equals(w.getDevice().getIdentifier()));
    }

    @Test
    void commandOfTheMenuReachesEverySignOfTheSelectionAndMixedTypesOfferNone() throws Exception
    {
        select("pvv-3", "pvv-2");
        FlatPopupMenu menu = onEdt(map::createMenu);
        FlatMenu speed = (FlatMenu) item(menu, "Actions", "60");
        assertNull(item(menu, "Actions", "40"), "40 is not a speed of both signs");
        FlatMenuItem priority = (FlatMenuItem) item(speed, "Priority Low");
        int before = server.getCommandsReceived().size();
        edt(priority::doClick);

        waitUntil("a command per sign", () -> server.getCommandsReceived().size() == before + 2);
        List<StandInServer.CommandsReceived> lreceived = server.getCommandsReceived().subList(before, before + 2);
        assertEquals(List.of("pvv-2", "pvv-3"), lreceived.stream().map(received -> received.identifier).sorted().toList());
        for (StandInServer.CommandsReceived received : lreceived)
        {
            assertEquals(60, ((PvvCommands) received.commands).message.speed);
            assertEquals(16, ((PvvCommands) received.commands).priority);
        }

        // Turned off with the priority picked
        int off = server.getCommandsReceived().size();
        edt(((FlatMenuItem) item(onEdt(map::createMenu), "Actions", "Turn off", "Priority High"))::doClick);
        waitUntil("a switch off per sign", () -> server.getCommandsReceived().size() == off + 2);
        for (StandInServer.CommandsReceived received : server.getCommandsReceived().subList(off, off + 2))
            assertEquals(List.of(1, 64), List.of(((PvvCommands) received.commands).turnOff, ((PvvCommands) received.commands).priority));

        // Both light studs picked on the map take a circuit's brightness
        select("lightstuds-1", "lightstuds-2");
        int studs = server.getCommandsReceived().size();
        edt(((FlatMenuItem) item(onEdt(map::createMenu), "Actions", "Circuit 1", "Brightness 5"))::doClick);
        waitUntil("a command per light studs", () -> server.getCommandsReceived().size() == studs + 2);
        assertEquals(List.of("lightstuds-1", "lightstuds-2"), server.getCommandsReceived().subList(studs, studs + 2).stream().map(received -> received.identifier).sorted().toList());

        select("pvv-3", "bollard-1");
        assertNull(item(onEdt(map::createMenu), "Actions"));
    }

    @Test
    void managementOpensBesideTheMapAndSavesTheEditedInformation() throws Exception
    {
        select("co-1");
        FlatMenuItem management = (FlatMenuItem) item(onEdt(map::createMenu), "Device management");
        edt(management::doClick);
        FlatSplitPane splitPane = (FlatSplitPane) map.getParent();
        AbstractPanelDeviceManagement panel = onEdt(() -> (AbstractPanelDeviceManagement) splitPane.getRightComponent());
        assertEquals("co-1", panel.getDevice().getIdentifier());

        edt(() -> panel.edit(true));
        type(panel, "Name", "CO sensor renamed");
        edt(panel::save);
        assertEquals("CO sensor renamed", server.getDevice("co-1").getDeviceInformation().name);
        acceptDialog();
    }

    // ---------------------------------------------------------------------------------------------

    private Point2D.Double position(String identifier)
    {
        Device device = Shared.model.modelDevices.getDevice(identifier);
        return map.toScreen(device.getDeviceInformation().latitude, device.getDeviceInformation().longitude);
    }

    // Clicks the devices, the first alone and the others with control
    private void select(String... lidentifier) throws Exception
    {
        for (int i = 0; i < lidentifier.length; i++)
        {
            String identifier = lidentifier[i];
            int modifiers = i == 0 ? 0 : InputEvent.CTRL_DOWN_MASK;
            edt(() ->
            {
                map.setLocationCenter(Shared.model.modelDevices.getDevice(identifier).getDeviceInformation().latitude, Shared.model.modelDevices.getDevice(identifier).getDeviceInformation().longitude, 19);
                Point2D.Double point = position(identifier);
                map.dispatchEvent(new MouseEvent(map, MouseEvent.MOUSE_PRESSED, 0, modifiers | InputEvent.BUTTON1_DOWN_MASK, (int) point.x, (int) point.y, 1, false, MouseEvent.BUTTON1));
                map.dispatchEvent(new MouseEvent(map, MouseEvent.MOUSE_RELEASED, 0, modifiers, (int) point.x, (int) point.y, 1, false, MouseEvent.BUTTON1));
            });
        }
        assertEquals(lidentifier.length, onEdt(() -> map.data.listMarkedDevices.size()));
    }

    // The item reached through the menus of the texts, or null
    private static Component item(MenuElement menu, String... ltext)
    {
        MenuElement current = menu;
        for (String text : ltext)
        {
            MenuElement next = null;
            MenuElement[] lelement = current instanceof FlatMenu ? ((FlatMenu) current).getPopupMenu().getSubElements() : current.getSubElements();
            for (MenuElement element : lelement)
                if (element instanceof FlatMenuItem && text.equals(((FlatMenuItem) element).getText()) || element instanceof FlatMenu && text.equals(((FlatMenu) element).getText())) next = element;
            if (next == null) return null;
            current = next;
        }
        return current.getComponent();
    }
}
