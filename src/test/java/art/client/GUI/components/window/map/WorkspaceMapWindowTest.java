package art.client.GUI.components.window.map;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.window.DeviceWindowFixture;
import art.client.GUI.components.window.map.view.maps.MapTileGeneral;
import art.client.GUI.components.window.windowScenariosManager.WorkspaceMapWindow;
import art.library.gui.flat.FlatMenuItemCheck;
import art.library.model.transactions.client.ParametersWindow;

import java.awt.Component;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Workspace: the map window's layout saved at the server and restored; the divisions each distribution saves
 */
class WorkspaceMapWindowTest extends DeviceWindowFixture
{
    private MapWindow mapWindow;

    @BeforeEach
    void mapWindow() throws Exception
    {
        mapWindow = waitForWindow(MapWindow.class);
        edt(() ->
        {
            mapWindow.applyWorkspace(new ParametersWindow());
            mapWindow.setDistribution(0);
        });
    }

    @Test
    void layoutIsSavedAndRestored() throws Exception
    {
        String firstPane = onEdt(() -> mapWindow.lflatTabbedPaneMenuOptions[MapWindow.WEST].getTab(0).getTitle());
        edt(() ->
        {
            mapWindow.applyWorkspace(sides(null, List.of(firstPane)));
            mapWindow.setDistribution(1);
            mapWindow.addMap(1).setLocationCenter(40.43, -3.70, 15);
            MapTileGeneral map = mapWindow.data.maps.get(0).maps.get(0);
            ((FlatMenuItemCheck) map.data.menuDevices.getMenuComponents()[0]).setSelected(false);
        });
        String hidden = mapWindow.data.maps.get(0).maps.get(0).data.menuDevices.getMenuComponents()[0].getName();
        edt(mapWindow::saveWorkspace);

        // another layout, then the saved one back
        edt(() ->
        {
            mapWindow.applyWorkspace(sides(List.of(firstPane), null));
            mapWindow.setDistribution(3);
        });
        assertEquals(List.of(1, 1, 1, 1), tabs());
        assertEquals(0, onEdt(() -> mapWindow.lflatTabbedPaneMenuOptions[MapWindow.EAST].getTabCount()));
        edt(mapWindow::restoreWorkspace);

        assertEquals(1, mapWindow.data.type);
        assertEquals(List.of(1, 2, 0, 0), tabs());
        MapTileGeneral second = mapWindow.data.maps.get(1).maps.get(1);
        assertEquals(15, second.data.zoom);
        assertEquals(40.43, second.data.latitude, 1e-9);
        assertEquals(1, second.tabIndex);
        Component item = List.of(mapWindow.data.maps.get(0).maps.get(0).data.menuDevices.getMenuComponents()).stream().filter(c -> hidden.equals(c.getName())).findFirst().get();
        assertFalse(((FlatMenuItemCheck) item).getState());
        assertEquals(firstPane, onEdt(() -> mapWindow.lflatTabbedPaneMenuOptions[MapWindow.EAST].getTab(0).getTitle()));
        edt(() -> mapWindow.applyWorkspace(sides(List.of(firstPane), null)));
    }

    // A workspace that only places side panes
    private static ParametersWindow sides(List<String> lWest, List<String> lEast)
    {
        ParametersWindow parametersWindow = new ParametersWindow();
        parametersWindow.lWest = lWest;
        parametersWindow.lEast = lEast;
        return parametersWindow;
    }

    @Test
    void eachDistributionSavesItsDivisions() throws Exception
    {
        int[] ldivisions = { 1, 2, 2, 4 };
        for (int type = 0; type < 4; type++)
        {
            int distribution = type;
            ParametersWindow parametersWindow = onEdt(() ->
            {
                mapWindow.setDistribution(distribution);
                ParametersWindow parameters = new ParametersWindow();
                WorkspaceMapWindow.getMapWindowParameters(parameters, mapWindow, 0);
                return parameters;
            });
            assertEquals(distribution, parametersWindow.distribution);
            assertEquals(ldivisions[type], parametersWindow.mCenter.size(), "distribution " + type);
            assertEquals(ldivisions[type], parametersWindow.lMaps.size(), "distribution " + type);
            for (int division = 0; division < ldivisions[type]; division++)
                assertEquals(division, parametersWindow.lMaps.get(division).divisionIndex);
        }
    }

    // Number of tabs of each division
    private List<Integer> tabs() throws Exception
    {
        return onEdt(() -> mapWindow.data.tabbedPaneMaps.stream().map(tabbedPane -> tabbedPane.getTabCount()).toList());
    }
}
