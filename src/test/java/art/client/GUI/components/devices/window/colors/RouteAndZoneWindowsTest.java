package art.client.GUI.components.devices.window.colors;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.devices.window.colors.rtz.actions.RTZ32_MultiCheckBoxComponent;
import art.client.GUI.components.devices.window.colors.rtz_route.WindowRouteRTZ32;
import art.client.GUI.components.devices.window.colors.rtz_zone.WindowZoneRTZ32;
import art.client.GUI.components.window.DeviceWindowFixture;
import art.client.GUI.components.window.GuiManager;
import art.client.models.Shared;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.table.FlatTable;
import art.client.GUI.components.devices.window.DeviceActionBean;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.RTZ32_AreaConfiguration;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.stub.StandInServer;

import java.awt.Window;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The route and zone windows send their online commands to every junction of the route or zone, and list
 * one result per junction
 */
class RouteAndZoneWindowsTest extends DeviceWindowFixture
{
    @Test
    void routeAndZoneWindowsSendTheCommandsToEveryJunction() throws Exception
    {
        RTZ32_AreaConfiguration area = ((RTZ32_Area) Shared.model.modelDevices.getDevice("area-rtz-1")).getDeviceConfiguration();

        GuiManager.newRouteManagerWindow(area.routes.get(0));
        WindowRouteRTZ32 route = waitForWindow(WindowRouteRTZ32.class);
        try
        {
            assertEquals(List.of("junction-101", "junction-102", "junction-103"), sendComputerControl(route));
        }
        finally
        {
            close(route);
        }

        GuiManager.newZoneManagerWindow(area.zones.get(0));
        WindowZoneRTZ32 zone = waitForWindow(WindowZoneRTZ32.class);
        try
        {
            assertEquals(List.of("junction-101", "junction-102"), sendComputerControl(zone));
        }
        finally
        {
            close(zone);
        }
    }

    // Online actions: control by computer, sent; the junctions that received it, as the results list them
    private static List<String> sendComputerControl(Window window) throws Exception
    {
        waitUntil("the online actions", () -> hasTab(window));
        selectTab(window, "Online actions");
        press(window, "Control");
        RTZ32_MultiCheckBoxComponent control = find(window, RTZ32_MultiCheckBoxComponent.class, c -> c.isShowing());
        edt(findAll(control, FlatCheckBox.class, c -> true).get(1)::doClick);

        int before = server.getCommandsReceived().size();
        send(window);
        waitUntil("the results", () -> !findAll(window, FlatTable.class, table -> table.getData().length > 0 && table.getData()[0] instanceof DeviceActionBean).isEmpty());
        FlatTable results = find(window, FlatTable.class, table -> table.getData().length > 0 && table.getData()[0] instanceof DeviceActionBean);
        List<StandInServer.CommandsReceived> received = server.getCommandsReceived();
        for (StandInServer.CommandsReceived commands : received.subList(before, received.size()))
            assertEquals(2, ((RTZ32_ControllerCommands) commands.commands).online.control);
        assertEquals(received.size() - before, results.getData().length);
        return received.subList(before, received.size()).stream().map(commands -> commands.identifier).sorted().collect(Collectors.toList());
    }

    private static boolean hasTab(Window window) throws Exception
    {
        return !findAll(window, javax.swing.JTabbedPane.class, tabs -> tabs.indexOfTab("Online actions") >= 0).isEmpty();
    }
}
