package art.client.GUI.components.devices.window.colors.rtz.coordination;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.devices.window.colors.rtz_route.WindowRouteRTZ32;
import art.client.GUI.components.window.DeviceWindowFixture;
import art.client.GUI.components.window.GuiManager;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatTextField;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.transactions.client.WorkspaceState;

import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;

/**
 * Route coordination in the route window opened from the area's routes: the time-distance bands, the
 * offsets of the working copies, undo and redo, save, restore, and the window kept with the workspace
 */
class RTZ32_PanelCoordinationTest extends DeviceWindowFixture
{
    private static RTZ32_AreaInformation_Route route()
    {
        return ((RTZ32_Area) Shared.model.modelDevices.getDevice("area-rtz-1")).getDeviceConfiguration().routes.get(0);
    }

    private static WindowRouteRTZ32 openRoute() throws Exception
    {
        GuiManager.newRouteManagerWindow(route());
        WindowRouteRTZ32 window = waitForWindow(WindowRouteRTZ32.class);
        waitUntil("the coordination", () -> !findAll(window, RTZ32_PanelCoordination.class, panel -> true).isEmpty());
        return window;
    }

    @Test
    void offsetsOfTheWorkingCopiesMoveTheBandsAndAreSaved() throws Exception
    {
        WindowRouteRTZ32 route = openRoute();
        try
        {
            RTZ32_PanelCoordination coordination = find(route, RTZ32_PanelCoordination.class, panel -> true);
            // Programs as configured: the green of junction-101 meets the red of junction-102 (offset 35)
            waitUntil("the bands", () -> coordination.route.getTravelTime() > 0);
            assertTrue(coordination.route.stops > 0);

            edt(button(route, "Edit")::doClick);
            edt(button(route, "Enable working copies")::doClick);
            waitUntil("every working copy", () -> coordination.route.junctions.stream().allMatch(junction -> junction.workingProgram != null));

            // 250 m at 50 km/h: 18 s to junction-102, 39 s to junction-103; offsets are kept within the cycle (90 s)
            type(route, "junction-103", "39");
            waitUntil("offset 39", () -> offset(coordination, "junction-103") == 39);
            type(route, "junction-102", "108");
            waitUntil("one band along the route", () -> offset(coordination, "junction-102") == 18 && coordination.route.stops == 0);
            assertEquals(39, coordination.route.getTravelTime());

            edt(button(route, "Undo")::doClick);
            assertEquals(35, offset(coordination, "junction-102"));
            assertTrue(coordination.route.stops > 0);
            edt(button(route, "Redo")::doClick);
            assertEquals(18, offset(coordination, "junction-102"));
            assertEquals(0, coordination.route.stops);

            edt(button(route, "Restore/Save")::doClick);
            edt(menuItem(route, "Save")::doClick);
            RTZ32_Controller controller = (RTZ32_Controller) Shared.model.modelDevices.getDevice("junction-102");
            waitUntil("the working copy at the stand-in", () -> InvokesColorsRTZ32.getProgram(controller, 2).get().configuration.rtz32.getProgram(2).offset == 18);

            // Restore: back to the programs of the route as opened, after the operator confirms
            edt(button(route, "Restore/Save")::doClick);
            FlatMenuItem restore = menuItem(route, "Restore");
            javax.swing.SwingUtilities.invokeLater(restore::doClick);
            assertTrue(acceptDialog().contains("Current changes will be lost"));
            waitUntil("the route as opened", () -> coordination.route.junctions.stream().allMatch(junction -> junction.workingProgram == null));
        }
        finally
        {
            close(route);
        }
    }

    @Test
    void routeWindowIsKeptWithTheWorkspace() throws Exception
    {
        WindowRouteRTZ32 route = openRoute();
        WindowRouteRTZ32 restored = null;
        try
        {
            WorkspaceState state = new WorkspaceState();
            route.fillWorkspaceCustomValues(state);
            restored = onEdt(WindowRouteRTZ32::new);
            WindowRouteRTZ32 window = restored;
            edt(() -> window.loadWorkspaceCustomState(state));
            waitUntil("the restored coordination", () -> !findAll(window, RTZ32_PanelCoordination.class, panel -> true).isEmpty());
            RTZ32_PanelCoordination coordination = find(window, RTZ32_PanelCoordination.class, panel -> true);
            assertEquals("Gran Via", coordination.route.name);
            assertEquals(3, coordination.route.junctions.size());
            assertTrue(window.getTitle().contains("Gran Via"));
        }
        finally
        {
            close(route);
            close(restored);
        }
    }

    // ---------------------------------------------------------------------------------------------

    private static int offset(RTZ32_PanelCoordination coordination, String identifier)
    {
        RTZ32_AreaInformation_Junction junction = coordination.route.getJunction(identifier);
        return junction.workingProgram.configuration.rtz32.getProgram(junction.program).offset;
    }

    // Types the offset of the junction as the operator does: the last key changes it
    private static void type(Window window, String identifier, String text) throws Exception
    {
        FlatTextField field = find(window, FlatTextField.class, f -> identifier.equals(f.getName()) && f.isEnabled());
        edt(() ->
        {
            field.setText(text.substring(0, text.length() - 1));
            field.setCaretPosition(field.getText().length());
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, text.charAt(text.length() - 1)));
        });
        // The change is applied and kept in the history out of the event thread
        Thread.sleep(500);
    }

    private static AbstractButton button(Window window, String text) throws Exception
    {
        return find(window, AbstractButton.class, button -> text.equals(button.getText()) && button.isShowing());
    }

    // The item of the window's menu on screen
    private static FlatMenuItem menuItem(Window window, String text) throws Exception
    {
        waitUntil("the menu item " + text, () -> !findAll(window, FlatMenuItem.class, item -> text.equals(item.getText()) && item.isShowing()).isEmpty());
        return find(window, FlatMenuItem.class, item -> text.equals(item.getText()) && item.isShowing());
    }
}
