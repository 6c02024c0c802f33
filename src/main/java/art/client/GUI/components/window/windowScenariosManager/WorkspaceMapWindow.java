package art.client.GUI.components.window.windowScenariosManager;

import art.client.GUI.components.alarms.AlarmsCustomFilter;
import art.client.GUI.components.alarms.refactor.AlarmsPanel;
import art.client.GUI.components.window.map.MapWindow;
import art.client.GUI.components.window.map.schema.PanelMapSchema;
import art.client.GUI.components.window.map.view.maps.ListMap;
import art.client.GUI.components.window.map.view.maps.MapTileGeneral;
import art.client.models.Shared;
import art.library.gui.flat.FlatMenuItemCheck;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.general.ModelFile;
import art.library.model.transactions.client.AlarmsFilterConfigurationTransaction;
import art.library.model.transactions.client.ParametersMapWindowDistribution;
import art.library.model.transactions.client.ParametersMapWindowDistributionSchema;
import art.library.model.transactions.client.ParametersWindow;
import art.library.osm.Layer;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Copies the live layout of a MapWindow into a ParametersWindow. Its lists and maps are created
 * only when null and are then appended to, never cleared, so filling the same ParametersWindow
 * twice duplicates every entry.
 */
public class WorkspaceMapWindow {
    /**
     * Saves the side pane menus and, for each layout division, the maps and schemas of its tabbed pane.
     * @param parametersWindow The object that contains the window's parameters.
     * @param mapWindow The object that contains the MapWindow object.
     * @param index Passed on to the side pane distribution getters.
     */
    public static void getMapWindowParameters(ParametersWindow parametersWindow, MapWindow mapWindow, int index) {
        // Getting the map's distribution.
        getMapEastDistribution(parametersWindow, mapWindow, index);
        // Slot 3 of the menu arrays is East, 2 is West, 1 is South and 0 is North. Each side fills
        // its own list, so the order of these calls does not change the result.
        getMapWestDistribution(parametersWindow, mapWindow, index);
        getMapSouthDistribution(parametersWindow, mapWindow, index);
        getMapNorthDistribution(parametersWindow, mapWindow, index);

        // Getting the type of distribution of the maps.
        parametersWindow.distribution = mapWindow.data.type;

        // Determining how many divisions are used in the disposition.
        int layoutDivisions = 0;
        // Distribution 0 uses one division, 1 and 2 use two, and 3 uses four. Any other value
        // leaves 0 divisions, so no maps or schemas are saved, although mCenter is still created.
        switch (parametersWindow.distribution) {
            case 0 -> layoutDivisions = 1;
            case 1 -> layoutDivisions = 2;
            case 2 -> layoutDivisions = 2;
            case 3 -> layoutDivisions = 4;
            default -> {
            }
        }

        // Creating a map that contains the index of the tabbed pane and the number of tabs in that tabbed pane.
        if (parametersWindow.mCenter == null)
            parametersWindow.mCenter = new HashMap<>();

        // Getting each one of the maps of each disposition division.
        for (int j = 0; j < layoutDivisions; j++)
            getMapLayoutDivision(mapWindow, j, parametersWindow);
    }

    /**
     * For each tab in the tabbed pane, get the map and schema parameters and add them to the parameters window
     * @param mapWindow This is the MapWindow object that is being saved
     * @param j the index of the layout division
     * @param parametersWindow This is the object that contains all the parameters of the window.
     */
    private static void getMapLayoutDivision(MapWindow mapWindow, int j, ParametersWindow parametersWindow) {
        // Getting the tabbed pane that contains the tabs that contain the maps.
        FlatTabbedPane flatTabbedPane = mapWindow.data.tabbedPaneMaps.get(j);

        // Getting the number of tabs in the tabbed pane.
        int tabsOpen = flatTabbedPane.getTabCount();

        // Putting the number of tabs in a map with the index of the tabbed pane.
        parametersWindow.mCenter.put(j, tabsOpen);

        // One list holds the maps of every division. Entries are told apart only by divisionIndex
        // and tabIndex, not by their position in the list.
        if (parametersWindow.lMaps == null)
            parametersWindow.lMaps = new ArrayList<>();

        if (parametersWindow.lSchemas == null)
            parametersWindow.lSchemas = new ArrayList<>();

        // Initialize the indices for the maps and the schemas.
        int mapIndex = 0;
        // These are cursors into listMap.maps and listMap.schemas, which must be ordered by
        // ascending tabIndex. An entry advances only when its tabIndex equals the current tab k.
        // Entries out of order, or a null entry, stop that cursor, and later entries in that list
        // are not saved. For example, with maps at tabIndex [0, 2], schemas at [1] and three tabs,
        // k=0 saves map 0, k=1 saves schema 0 and k=2 saves map 1.
        int schemaIndex = 0;

        // For each one of the tabs in the tabbed pane we track the elements on it.
        for (int k = 0; k < tabsOpen; k++) {
            // Getting the ListMap object.
            ListMap listMap = mapWindow.data.maps.get(j);

            // Verifying if we have maps and we are aiming at a map that hasn't been saved
            if (listMap.maps != null && listMap.maps.size() > 0 && mapIndex <= listMap.maps.size() - 1) {
                // Verifying that in this tab there is a map.
                if (listMap.maps.get(mapIndex) != null && listMap.maps.get(mapIndex).tabIndex == k) {
                    // Getting the map at hand.
                    MapTileGeneral map = listMap.maps.get(mapIndex);

                    // Getting the parameters of the map and saving them in a ParametersMapWindowDistribution Object.
                    // This object saves data per tabbed pane and per tab in the tabbed pane.
                    ParametersMapWindowDistribution parametersMapWindowDistribution = new ParametersMapWindowDistribution();
                    parametersMapWindowDistribution.latitude = map.data.latitude;
                    parametersMapWindowDistribution.longitude = map.data.longitude;
                    parametersMapWindowDistribution.zoom = map.data.zoom;
                    // The division and tab indices record where the map goes back when the window
                    // is restored.
                    parametersMapWindowDistribution.divisionIndex = j;
                    parametersMapWindowDistribution.tabIndex = k;

                    // Retrieving the checked layers and devices of the map.
                    Map<String, Boolean> mMenuMapLayersChecked = new HashMap<>();
                    // Layers are keyed by their Layer identifier, and items with no attached
                    // object are left out. Devices are keyed by name.
                    Map<String, Boolean> mMenuDevicesChecked = new HashMap<>();

                    // For each of the components of the map layers menu.
                    for (Component component : map.data.menuMapLayers.getMenuComponents()) {
                        // Casting it to a FlatMenuItemCheck component.
                        FlatMenuItemCheck flatMenuItemCheck = (FlatMenuItemCheck) component;

                        // Getting the object that is associated with the checking option.
                        if (flatMenuItemCheck.getObject() != null)
                            mMenuMapLayersChecked.put(((Layer) flatMenuItemCheck.getObject()).getIdentifier(), flatMenuItemCheck.getState());
                    }

                    // For each one of the elements on the map, we get the ones that are active and the ones that aren't.
                    for (Component component : map.data.menuDevices.getMenuComponents()) {
                        // Every component of the devices menu must be a FlatMenuItemCheck, or this
                        // cast throws ClassCastException. Devices are keyed by component name, so
                        // two items with the same name keep only the last state.
                        FlatMenuItemCheck flatMenuItemCheck = (FlatMenuItemCheck) component;
                        if (flatMenuItemCheck != null)
                            mMenuDevicesChecked.put(flatMenuItemCheck.getName(), flatMenuItemCheck.getState());
                    }

                    // Saving the active layers.
                    if (mMenuMapLayersChecked != null && mMenuMapLayersChecked.size() > 0) {
                        // Only a non-empty layer map is stored. With no layers, the field stays as
                        // the new ParametersMapWindowDistribution left it.
                        if (parametersMapWindowDistribution.mMenuMapLayersChecked == null)
                            parametersMapWindowDistribution.mMenuMapLayersChecked = new HashMap<>();

                        // Saving the active layers.
                        parametersMapWindowDistribution.mMenuMapLayersChecked = mMenuMapLayersChecked;
                    }

                    // Saving the active devices.
                    if (mMenuDevicesChecked != null && mMenuDevicesChecked.size() > 0) {
                        // Only a non-empty device map is stored. With no devices, the field stays
                        // as the new object left it.
                        if (parametersMapWindowDistribution.mMenuDevicesChecked == null)
                            parametersMapWindowDistribution.mMenuDevicesChecked = new HashMap<>();

                        // Saving the active devices.
                        parametersMapWindowDistribution.mMenuDevicesChecked = mMenuDevicesChecked;
                    }

                    // Adding the map parameters to the list of maps.
                    parametersWindow.lMaps.add(parametersMapWindowDistribution);

                    // increasing the map index.
                    mapIndex++;

                }
            }

            // Verifying the existence of schemas and if we are aiming at a schema that hasn't been saved.
            if (listMap.schemas != null && listMap.schemas.size() > 0 && schemaIndex <= listMap.schemas.size() - 1) {
                // Verifying that the current tab has a valid PanelMapSchema object
                if (listMap.schemas.get(schemaIndex) != null && listMap.schemas.get(schemaIndex).tabIndex == k) {
                    // Getting the schema panel of this tab.
                    PanelMapSchema panelMapSchema = listMap.schemas.get(schemaIndex);

                    // Getting the model files of the schema.
                    List<ModelFile> lmodelFile = panelMapSchema.getLmodelFile();

                    // Creating the ParametersMapWindowDistributionSchema object and saving it on the list.
                    ParametersMapWindowDistributionSchema parametersMapWindowDistributionSchema = new ParametersMapWindowDistributionSchema();
                    // This stores the list that getLmodelFile returns. A tab can produce both a
                    // map entry and a schema entry when both share its tabIndex.
                    parametersMapWindowDistributionSchema.lModelFile = lmodelFile;
                    parametersMapWindowDistributionSchema.divisionIndex = j;
                    parametersMapWindowDistributionSchema.tabIndex = k;

                    // Adding it to the list object.
                    parametersWindow.lSchemas.add(parametersMapWindowDistributionSchema);

                    // Increasing the schema index.
                    schemaIndex++;
                }
            }
        }
    }

    /**
     * This function gets the parameters of the map windows north panes menu options and saves them in a list
     *
     * @param parametersWindow    This is the object that contains the parameters of the window.
     * @param mapWindow           The map window whose north pane is read.
     * @param index               Not used here.
     */
    private static void getMapNorthDistribution(ParametersWindow parametersWindow, MapWindow mapWindow, int index) {
        if (parametersWindow.lNorth == null)
            parametersWindow.lNorth = new ArrayList<>();

        // When this side has tabs, every tab title except Alarms is saved. Without tabs, only the
        // first panel's name is saved.
        if (mapWindow.lflatTabbedPaneMenuOptions[0].getTabCount() != 0) {

            for (int j = 0; j < mapWindow.lflatTabbedPaneMenuOptions[0].getTabCount(); j++) {
                // The title is compared with the localized "Alarms" message, so the match depends
                // on the current language. A null title throws NullPointerException.
                String title = mapWindow.lflatTabbedPaneMenuOptions[0].getTab(j).getTitle();

                // Alarms tabs are not saved as menus.
                if (!title.equals(Shared.getMessage("Alarms"))) {
                    // Here is where we add the name of the North menu.
                    parametersWindow.lNorth.add(mapWindow.lflatTabbedPaneMenuOptions[0].getTab(j).getTitle());
                }
            }
        } else {
            // Without tabs, an alarms panel is recognised by its type instead of by its title.
            if (mapWindow.lmenuOptionsPanel.length > 0 && mapWindow.lmenuOptionsPanel[0].size() > 0 && !(mapWindow.lmenuOptionsPanel[0].get(0) instanceof AlarmsPanel)) {
                parametersWindow.lNorth.add(mapWindow.lmenuOptionsPanel[0].get(0).getName());
            }
        }
    }

    /**
     * It adds the name of the module to the list of modules that are going to be displayed in the south panel.
     *
     * @param parametersWindow This is the object that contains the parameters of the window.
     * @param mapWindow        The map window whose south pane is read.
     * @param index            Not used here.
     */
    private static void getMapSouthDistribution(ParametersWindow parametersWindow, MapWindow mapWindow, int index) {
        if (parametersWindow.lSouth == null)
            parametersWindow.lSouth = new ArrayList<>();

        // Creating the parameters for the windows that are at the South.
        if (mapWindow.lflatTabbedPaneMenuOptions[1].getTabCount() != 0) {

            for (int j = 0; j < mapWindow.lflatTabbedPaneMenuOptions[1].getTabCount(); j++) {
                // Same rule as North: titles are matched against the localized "Alarms" text.
                String title = mapWindow.lflatTabbedPaneMenuOptions[1].getTab(j).getTitle();

                // Alarms tabs are not saved as menus.
                if (!title.equals(Shared.getMessage("Alarms"))) {
                    // Here is where we add the name of the South menu.
                    parametersWindow.lSouth.add(mapWindow.lflatTabbedPaneMenuOptions[1].getTab(j).getTitle());
                }
            }
        } else {
            // Without tabs, only the first panel of slot 1 is considered, and it is skipped when
            // it is an AlarmsPanel.
            if (mapWindow.lmenuOptionsPanel.length > 0 && mapWindow.lmenuOptionsPanel[1].size() > 0 && !(mapWindow.lmenuOptionsPanel[1].get(0) instanceof AlarmsPanel)) {
                parametersWindow.lSouth.add(mapWindow.lmenuOptionsPanel[1].get(0).getName());
            }
        }
    }

    /**
     * It gets the parameters of every menu option component in the west pane of the map window
     *
     * @param parametersWindow This is the object that contains the parameters of the window.
     * @param mapWindow        The map window whose west pane is read.
     * @param index            Not used here.
     */
    private static void getMapWestDistribution(ParametersWindow parametersWindow, MapWindow mapWindow, int index) {
        if (parametersWindow.lWest == null)
            parametersWindow.lWest = new ArrayList<>();

        // Creating the parameters for the windows that are at the West.
        if (mapWindow.lflatTabbedPaneMenuOptions[2].getTabCount() != 0) {

            for (int j = 0; j < mapWindow.lflatTabbedPaneMenuOptions[2].getTabCount(); j++) {
                // Same rule as North: titles are matched against the localized "Alarms" text.
                String title = mapWindow.lflatTabbedPaneMenuOptions[2].getTab(j).getTitle();

                // Alarms tabs are not saved as menus.
                if (!title.equals(Shared.getMessage("Alarms"))) {
                    // Here is where we add the name of the West menu.
                    parametersWindow.lWest.add(mapWindow.lflatTabbedPaneMenuOptions[2].getTab(j).getTitle());
                }
            }
        } else {
            // Without tabs, only the first panel of slot 2 is considered, and it is skipped when
            // it is an AlarmsPanel.
            if (mapWindow.lmenuOptionsPanel.length > 0 && mapWindow.lmenuOptionsPanel[2].size() > 0 && !(mapWindow.lmenuOptionsPanel[2].get(0) instanceof AlarmsPanel)) {
                parametersWindow.lWest.add(mapWindow.lmenuOptionsPanel[2].get(0).getName());
            }
        }
    }

    /**
     * It takes the name of the module that is in the east panel menu and adds it to a list of modules.
     *
     * @param parametersWindow This is the object that contains the parameters of the window.
     * @param mapWindow        The map window whose east pane is read.
     * @param index            Not used here.
     */
    private static void getMapEastDistribution(ParametersWindow parametersWindow, MapWindow mapWindow, int index) {
        if (parametersWindow.lEast == null)
            parametersWindow.lEast = new ArrayList<>();

        // Creating the parameters for the windows that are at the East.
        if (mapWindow.lflatTabbedPaneMenuOptions[3].getTabCount() != 0) {

            for (int j = 0; j < mapWindow.lflatTabbedPaneMenuOptions[3].getTabCount(); j++) {
                // Same rule as North: titles are matched against the localized "Alarms" text.
                String title = mapWindow.lflatTabbedPaneMenuOptions[3].getTab(j).getTitle();

                // Alarms tabs are not saved as menus.
                if (!title.equals(Shared.getMessage("Alarms"))) {
                    // Here is where we add the name of the East menu.
                    parametersWindow.lEast.add(mapWindow.lflatTabbedPaneMenuOptions[3].getTab(j).getTitle());
                }
            }
        } else {
            // Without tabs, only the first panel of slot 3 is considered, and it is skipped when
            // it is an AlarmsPanel.
            if (mapWindow.lmenuOptionsPanel.length > 0 && mapWindow.lmenuOptionsPanel[3].size() > 0 && !(mapWindow.lmenuOptionsPanel[3].get(0) instanceof AlarmsPanel)) {
                parametersWindow.lEast.add(mapWindow.lmenuOptionsPanel[3].get(0).getName());
            }
        }
    }

    /**
     * Setting all the parameters for the filters.
     *
     * @param parametersWindow       Parameter windows that need to be filled.
     * @param orientation            The layout distribution orientation stored with each filter.
     * @param lAlarmsConfiguration   The list of AlarmsCustomFilter objects
     */
    private static void setAlarmsFilterParameters(ParametersWindow parametersWindow, String orientation, List<AlarmsCustomFilter> lAlarmsConfiguration) {
        // Filters are appended to any that are already present, so calling this once per
        // orientation collects them all in one list.
        if (parametersWindow.lAlarmFilters == null)
            parametersWindow.lAlarmFilters = new ArrayList<>();

        boolean notFilterPresent = true;
        // The built-in filters are recognised by their localized names, ignoring case. A filter
        // whose name is null throws NullPointerException here.
        for (AlarmsCustomFilter alarmsFilterConfiguration : lAlarmsConfiguration) {
            // Pending alarms, Total Alarms and Disabled alarms are not saved.
            if (!alarmsFilterConfiguration.filterName.equalsIgnoreCase(Shared.getMessage("Pending alarms"))
                    && !alarmsFilterConfiguration.filterName.equalsIgnoreCase(Shared.getMessage("Total alarms"))
                    && !alarmsFilterConfiguration.filterName.equalsIgnoreCase(Shared.getMessage("Disabled alarms"))) {
                AlarmsFilterConfigurationTransaction alarmsFilterConfigurationParameter = new AlarmsFilterConfigurationTransaction();
                // A null orientation leaves the transaction's own default.
                if (orientation != null)
                    alarmsFilterConfigurationParameter.layoutDistributionOrientation = orientation;

                if (alarmsFilterConfiguration.filterName != null)
                    alarmsFilterConfigurationParameter.filterName = alarmsFilterConfiguration.filterName;

                if (alarmsFilterConfiguration.lDeviceGroupsFilter != null)
                    alarmsFilterConfigurationParameter.lDeviceGroupsFilter = alarmsFilterConfiguration.lDeviceGroupsFilter;

                if (alarmsFilterConfiguration.lDeviceNameFilter != null)
                    alarmsFilterConfigurationParameter.lDeviceNameFilter = alarmsFilterConfiguration.lDeviceNameFilter;

                if (alarmsFilterConfiguration.lDeviceTypesFilter != null)
                    alarmsFilterConfigurationParameter.lDeviceTypesFilter = alarmsFilterConfiguration.lDeviceTypesFilter;

                if (alarmsFilterConfiguration.lAlarmNameFilter != null)
                    alarmsFilterConfigurationParameter.lAlarmNameFilter = alarmsFilterConfiguration.lAlarmNameFilter;

                if (alarmsFilterConfiguration.tableFilters != null)
                    alarmsFilterConfigurationParameter.tableFilters = alarmsFilterConfiguration.tableFilters;

                // The activation timestamps are copied even when unset, unlike the list fields,
                // which are copied only when non-null.
                alarmsFilterConfigurationParameter.timestampActivationInitial = alarmsFilterConfiguration.timestampActivationInitial;
                alarmsFilterConfigurationParameter.timestampActivationEnd = alarmsFilterConfiguration.timestampActivationEnd;

                parametersWindow.lAlarmFilters.add(alarmsFilterConfigurationParameter);
                // The flag is cleared only by a filter that was actually saved. An empty input
                // list, or one holding only built-in filters, still ends with one entry.
                notFilterPresent = false;
            }
        }

        // Without any saved filter, an empty one keeps the orientation.
        if (notFilterPresent) {
            // This entry carries only the orientation, so the orientation is saved even when there
            // is no user filter.
            AlarmsFilterConfigurationTransaction alarmsFilterConfigurationParameter = new AlarmsFilterConfigurationTransaction();
            if (orientation != null)
                alarmsFilterConfigurationParameter.layoutDistributionOrientation = orientation;

            parametersWindow.lAlarmFilters.add(alarmsFilterConfigurationParameter);
        }
    }
}
