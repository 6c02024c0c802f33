package art.client.GUI.components.devices.window.colors.area_rtz;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.RTZ32_Area_AbstractTrolleyTabPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.tabs.approachtimes.RTZ32_Area_PanelConfigurationTrolleyApproachTimes;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.tabs.lines.RTZ32_Area_PanelConfigurationTrolleyLines;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.tabs.stops.RTZ32_Area_PanelConfigurationTrolleyStops;
import art.client.GUI.components.devices.window.colors.area_rtz.status.JunctionTable_RTZ32;
import art.client.GUI.components.devices.window.colors.area_rtz.status.beans.AbstractRTZ32_Bean;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.window.DeviceWindowFixture;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.client.GUI.components.devices.window.colors.rtz.actions.RTZ32_MultiCheckBoxComponent;
import art.client.GUI.components.devices.window.colors.rtz_route.WindowRouteRTZ32;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AbstractPanelTableJunction;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.gui.flat.FlatCheckBox;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Zone;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTable;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.RTZ32_AreaConfiguration;
import art.library.model.devices.colors.areartz.configuration.RTZ32_AreaConfiguration_Trolley_Stop;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.etd.Etd;
import art.stub.StandInServer;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/**
 * The window of an RTZ32 area as the device tree opens it, against the stand-in: information, junction
 * status and forcings, junctions, measurement points and trolley configuration
 */
class WindowArea_RTZTest extends DeviceWindowFixture
{
    private static final String AREA = "area-rtz-1";

    @Test
    void informationPollingIsEditedAndSaved() throws Exception
    {
        window = open(AREA);
        // The information tab shows the polling of the area
        waitUntil("the polling shown", () -> !findAll(window, FlatTableInput.class, t -> "5".equals(t.getValue("Polling"))).isEmpty());
        FlatTableInput table = find(window, FlatTableInput.class, t -> "5".equals(t.getValue("Polling")));
        edit(window);
        edt(() -> ((JTextComponent) table.getComponentValue("Polling")).setText("12"));
        save(window);
        waitUntil("the polling at the stand-in", () -> ((RTZ32_Area) server.getDevice(AREA)).getDeviceInformation().polling == 12);
    }

    @Test
    void statusListsTheJunctionsAndLiberatesTheForcingsOfTheSelected() throws Exception
    {
        window = open(AREA);
        selectTab(window, "Status");
        JunctionTable_RTZ32 status = find(window, JunctionTable_RTZ32.class, FlatTable::isShowing);
        assertEquals(junctions(), identifiers(status));

        selectTab(window, "Forcings");
        JunctionTable_RTZ32 forcings = find(window, JunctionTable_RTZ32.class, FlatTable::isShowing);
        Object gran = Stream.of(forcings.getData()).filter(bean -> "junction-101".equals(((AbstractRTZ32_Bean) bean).getController().getIdentifier())).findFirst().get();
        edt(() -> forcings.setSelectedObjects(new Object[] { gran }));
        edt(button(window, "Actions")::doClick);
        int before = server.getCommandsReceived().size();
        edt(menuItem(window, "Control")::doClick);
        edt(menuItem(window, "Liberate")::doClick);
        waitUntil("the liberation at the stand-in", () -> server.getCommandsReceived().size() > before);
        StandInServer.CommandsReceived received = server.getCommandsReceived().get(before);
        assertEquals("junction-101", received.identifier);
        RTZ32_ControllerCommands commands = (RTZ32_ControllerCommands) received.commands;
        assertEquals(Boolean.TRUE, commands.forcings.liberate_control);
        assertNull(commands.forcings.liberate_plan);
    }

    @Test
    void junctionsAddedAndRemovedAreSavedAndKeptOnReopen() throws Exception
    {
        window = openSettled();
        selectTab(window, "Configuration");
        selectTab(window, "Junctions");
        edit(window);
        FlatTable available = find(window, FlatTable.class, table -> table.isShowing() && !(table instanceof JunctionTable_RTZ32));
        Object opera = Stream.of(available.getData()).filter(controller -> "junction-103".equals(identifier(controller))).findFirst().get();
        edt(() -> available.setSelectedObjects(new Object[] { opera }));
        edt(button(window, "Add junction")::doClick);
        saveConfiguration(window);
        waitUntil("junction-103 in the area at the stand-in", () -> junctions().contains("junction-103"));

        JunctionTable_RTZ32 current = find(window, JunctionTable_RTZ32.class, FlatTable::isShowing);
        Object sol = Stream.of(current.getData()).filter(bean -> "junction-102".equals(identifier(bean))).findFirst().get();
        edt(() -> current.setSelectedObjects(new Object[] { sol }));
        edt(button(window, "Remove junction")::doClick);
        saveConfiguration(window);
        waitUntil("junction-102 out of the area at the stand-in", () -> junctions().equals(List.of("junction-101", "junction-103")));
        close(window);

        waitUntil("the saved area in the model", () -> ((RTZ32_Area) Shared.model.modelDevices.getDevice(AREA)).getDeviceConfiguration().junctions.size() == 2);
        window = open(AREA);
        selectTab(window, "Configuration");
        selectTab(window, "Junctions");
        assertEquals(List.of("junction-101", "junction-103"), identifiers(find(window, JunctionTable_RTZ32.class, FlatTable::isShowing)));
    }

    @Test
    void measurementPointsShowTheEtdsOfTheServer() throws Exception
    {
        window = open(AREA);
        selectTab(window, "Configuration");
        selectTab(window, "Etds");
        FlatTable etds = find(window, FlatTable.class, FlatTable::isShowing);
        assertEquals(List.of("etd-1", "etd-2"), Stream.of(etds.getData()).map(etd -> ((Etd) etd).getIdentifier()).sorted().collect(Collectors.toList()));
    }

    @Test
    void trolleyLinesAndStopsAreEditedAndSavedAndApproachTimesRead() throws Exception
    {
        window = openSettled();
        selectTab(window, "Configuration");
        selectTab(window, "Trolley");
        edit(window);
        RTZ32_Area_PanelConfigurationTrolleyLines lines = find(window, RTZ32_Area_PanelConfigurationTrolleyLines.class, p -> true);
        edt(button(window, "Add line")::doClick);
        assertEquals(2, onEdt(() -> lines.getMainTable().getData().length));

        selectTab(window, "Stops");
        RTZ32_Area_PanelConfigurationTrolleyStops stops = find(window, RTZ32_Area_PanelConfigurationTrolleyStops.class, p -> true);
        Object sol = Stream.of(stops.getMainTable().getData()).filter(stop -> ((RTZ32_AreaConfiguration_Trolley_Stop) stop).number == 1).findFirst().get();
        edt(() -> stops.getMainTable().setSelectedObjects(new Object[] { sol }));
        edt(button(window, "Remove stop")::doClick);
        saveConfiguration(window);
        waitUntil("the trolley configuration at the stand-in", () ->
        {
            RTZ32_AreaConfiguration configuration = ((RTZ32_Area) server.getDevice(AREA)).getDeviceConfiguration();
            return configuration.trolley.lines.size() == 2 && configuration.trolley.stops.size() == 1 && configuration.trolley.stops.get(0).number == 2;
        });

        selectTab(window, "Approach times");
        RTZ32_Area_AbstractTrolleyTabPanel<?> approachTimes = find(window, RTZ32_Area_PanelConfigurationTrolleyApproachTimes.class, p -> true);
        edt(approachTimes::reload);
        assertEquals(6, onEdt(() -> approachTimes.getMainTable().getData().length));
    }

    @Test
    void configurationManagerKeepsAWorkingCopyUntilSaved() throws Exception
    {
        RTZ32_Area area = (RTZ32_Area) Shared.model.modelDevices.getDevice(AREA);
        AreaRTZConfigurationManager manager = AreaRTZConfigurationManager.getConfigurationManagerInstanceNoSuscription(area);
        assertSame(manager, AreaRTZConfigurationManager.getConfigurationManagerInstanceNoSuscription(area));
        int stops = manager.getArea().getDeviceConfiguration().trolley.stops.size();

        manager.getWorkingConfiguration().trolley.stops.add(new RTZ32_AreaConfiguration_Trolley_Stop());
        assertTrue(manager.hasChanges());
        assertEquals(stops, manager.getArea().getDeviceConfiguration().trolley.stops.size());
        manager.undoChanges();
        assertFalse(manager.hasChanges());

        manager.getWorkingConfiguration().trolley.stops.add(new RTZ32_AreaConfiguration_Trolley_Stop());
        assertTrue(manager.saveChanges());
        assertFalse(manager.hasChanges());
        assertEquals(stops + 1, manager.getArea().getDeviceConfiguration().trolley.stops.size());
        assertEquals(stops + 1, ((RTZ32_Area) server.getDevice(AREA)).getDeviceConfiguration().trolley.stops.size());
    }

    @Test
    void routeJunctionsFollowTheirDistancesAreSavedAndTheRouteOpensOnDoubleClick() throws Exception
    {
        window = openSettled();
        selectTab(window, "Configuration");
        selectTab(window, "Routes");
        edit(window);
        FlatTable routes = table(window, RTZ32_AreaInformation_Route.class);
        edt(() -> routes.setSelectedObjects(routes.getData()));
        FlatTable members = table(window, RTZ32_AreaInformation_Junction.class);
        // junction-103 moved to 100 m, typed in its cell: the junctions follow their positions and their distances to the next
        assertTrue(onEdt(() ->
        {
            for (int row = 0; row < members.getData().length; row++)
                if ("junction-103".equals(((RTZ32_AreaInformation_Junction) members.tableData.getData(row)).identifier)
                    && members.table.editCellAt(row, members.table.convertColumnIndexToView(members.tableData.getColumnIndex("Absolute distance"))))
                {
                    ((JTextComponent) members.table.getEditorComponent()).setText("100");
                    return members.table.getCellEditor().stopCellEditing();
                }
            return false;
        }));
        waitUntil("the junctions in order of position", () -> "junction-103".equals(((RTZ32_AreaInformation_Route) routes.getData()[0]).junctions.get(1).identifier));
        saveConfiguration(window);
        waitUntil("the new order and distances at the stand-in", () ->
        {
            List<RTZ32_AreaInformation_Junction> junctions = ((RTZ32_Area) server.getDevice(AREA)).getDeviceConfiguration().routes.get(0).junctions;
            return List.of("junction-101", "junction-103", "junction-102").equals(junctions.stream().map(junction -> junction.identifier).collect(Collectors.toList()))
                && junctions.get(0).distanceNextJunction == 100 && junctions.get(1).distanceNextJunction == 150 && junctions.get(2).distanceNextJunction == 0;
        });
        // the saved area reloads the routes (their selection too): taken in before the double click
        takeInSaved(window);

        edt(() -> routes.setSelectedObjects(routes.getData()));
        edt(() -> routes.table.dispatchEvent(new MouseEvent(routes.table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, routes.table.getCellRect(0, 0, true).y + 5, 2, false, MouseEvent.BUTTON1)));
        WindowRouteRTZ32 route = waitForWindow(WindowRouteRTZ32.class);
        try
        {
            waitUntil("the route's title", () -> "Route Gran Via".equals(route.getTitle()));
        }
        finally
        {
            close(route);
        }
    }

    @Test
    void zoneJunctionsAddedAreSaved() throws Exception
    {
        window = openSettled();
        selectTab(window, "Configuration");
        selectTab(window, "Zones");
        edit(window);
        FlatTable zones = table(window, RTZ32_AreaInformation_Zone.class);
        Object opera = Stream.of(zones.getData()).filter(zone -> "Opera".equals(((RTZ32_AreaInformation_Zone) zone).name)).findFirst().get();
        edt(() -> zones.setSelectedObjects(new Object[] { opera }));
        FlatTable available = table(window, RTZ32_Controller.class);
        edt(() -> available.setSelectedObjects(available.getData()));
        AbstractPanelTableJunction junctions = find(window, AbstractPanelTableJunction.class, panel -> panel.isShowing());
        edt(((AbstractButton) ArticSwingUtils.Reflection.getValueOpt("buttonAddJunction", junctions).get())::doClick);
        // Another zone selected keeps Opera's name and description
        Object centro = Stream.of(zones.getData()).filter(zone -> "Centro".equals(((RTZ32_AreaInformation_Zone) zone).name)).findFirst().get();
        edt(() -> zones.setSelectedObjects(new Object[] { centro }));
        saveConfiguration(window);
        waitUntil("the zone's junctions at the stand-in", () -> ((RTZ32_Area) server.getDevice(AREA)).getDeviceConfiguration().zones.stream()
            .filter(zone -> "Opera".equals(zone.name) && "Opera".equals(zone.description)).findFirst().get().junctions.size() > 1);
    }

    @Test
    void onlineActionsGoToTheJunctionsOfThePickedRouteOrWarnWhenNoneIsPicked() throws Exception
    {
        window = open(AREA);
        selectTab(window, "Online actions");
        press(window, "Control");
        RTZ32_MultiCheckBoxComponent control = find(window, RTZ32_MultiCheckBoxComponent.class, c -> c.isShowing());
        edt(findAll(control, FlatCheckBox.class, c -> true).get(1)::doClick);
        send(window);
        waitUntil("the warning", () -> toasts().contains("No devices selected"));

        selectTab(window, "Routes");
        FlatTable routes = table(window, RTZ32_AreaInformation_Route.class);
        edt(() -> routes.setSelectedObjects(routes.getData()));
        int before = server.getCommandsReceived().size();
        send(window);
        waitUntil("one command per junction of the route", () -> server.getCommandsReceived().size() == before + 3);
    }

    // ---------------------------------------------------------------------------------------------

    // The area's window once the model has the configuration the stand-in keeps (a later update would
    // reload the configuration being edited)
    private static DeviceWindow openSettled() throws Exception
    {
        waitUntil("the area's configuration in the model", () -> Serialization.equals(
            server.getDevice(AREA).configuration, Shared.model.modelDevices.getDevice(AREA).configuration));
        return open(AREA);
    }

    private static List<String> junctions()
    {
        return ((RTZ32_Area) server.getDevice(AREA)).getDeviceConfiguration().junctions.stream().map(junction -> junction.identifier).collect(Collectors.toList());
    }

    private static List<String> identifiers(FlatTable table) throws Exception
    {
        return onEdt(() -> Stream.of(table.getData()).map(WindowArea_RTZTest::identifier).sorted().collect(Collectors.toList()));
    }

    private static String identifier(Object row)
    {
        return row instanceof AbstractRTZ32_Bean ? ((AbstractRTZ32_Bean) row).getController().getIdentifier() : ((Device) row).getIdentifier();
    }

    // The table on screen whose rows are of the type
    private static FlatTable table(Window window, Class<?> type) throws Exception
    {
        waitUntil("a table of " + type.getSimpleName(), () -> !findAll(window, FlatTable.class, t -> t.isShowing() && t.getData().length > 0 && type.isInstance(t.getData()[0])).isEmpty());
        return find(window, FlatTable.class, t -> t.isShowing() && t.getData().length > 0 && type.isInstance(t.getData()[0]));
    }

    // The configuration's Save is enabled by the window's timer once there are changes
    private static void saveConfiguration(Window window) throws Exception
    {
        AbstractButton save = button(window, "Save");
        waitUntil("Save enabled", () -> onEdt(save::isEnabled));
        edt(save::doClick);
    }

    private static AbstractButton button(Window window, String text) throws Exception
    {
        return find(window, AbstractButton.class, button -> text.equals(button.getText()) && button.isShowing());
    }

    // The item of the window's menu on screen
    static FlatMenuItem menuItem(Window window, String text) throws Exception
    {
        waitUntil("the menu item " + text, () -> !findAll(window, FlatMenuItem.class, item -> text.equals(item.getText()) && item.isShowing()).isEmpty());
        return find(window, FlatMenuItem.class, item -> text.equals(item.getText()) && item.isShowing());
    }
}
