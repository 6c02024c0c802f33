package art.client.GUI.components.window.map;

import art.client.GUI.components.PanelTreeDevices;
import art.client.GUI.components.PanelTreeVms;
import art.client.GUI.components.alarms.refactor.AlarmsPanel;
import art.client.GUI.components.devices.management.AbstractPanelDeviceManagement;
import art.client.GUI.components.devices.management.PanelDeviceManagementAreaRTZ32;
import art.client.GUI.components.devices.management.PanelDeviceManagementBollard;
import art.client.GUI.components.devices.management.PanelDeviceManagementCo;
import art.client.GUI.components.devices.management.PanelDeviceManagementCustoms;
import art.client.GUI.components.devices.management.PanelDeviceManagementGeographicArea;
import art.client.GUI.components.devices.management.PanelDeviceManagementJunctions;
import art.client.GUI.components.devices.management.PanelDeviceManagementLightStud;
import art.client.GUI.components.devices.management.PanelDeviceManagementNo;
import art.client.GUI.components.devices.management.PanelDeviceManagementOpacimeter;
import art.client.GUI.components.devices.management.PanelDeviceManagementPa;
import art.client.GUI.components.devices.management.PanelDeviceManagementRTZ32;
import art.client.GUI.components.devices.management.PanelDeviceManagementRedEnforcement;
import art.client.GUI.components.devices.management.PanelDeviceManagementRoute;
import art.client.GUI.components.PanelTreeZones;
import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.GuiManager;
import art.client.GUI.components.window.layersList.WindowLayersList;
import art.client.GUI.components.window.map.view.maps.ListMap;
import art.client.GUI.components.window.map.schema.PanelMapSchema;
import art.client.GUI.components.window.map.view.maps.MapTileGeneral;
import art.client.GUI.components.window.windowScenariosManager.WorkspaceMapWindow;
import art.client.controllers.ControllerTransactions;
import art.client.models.Shared;
import art.client.permissions.SessionPermissionsStore;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatMenuItemCheck;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatPopupMenu;
import art.client.permissions.PermissionConstants;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToast;
import art.library.model.devices.Device;
import art.library.model.general.ModelFile;
import art.library.model.transactions.client.ParametersMapWindowDistribution;
import art.library.model.transactions.client.ParametersMapWindowDistributionSchema;
import art.library.model.transactions.client.ParametersWindow;
import art.library.osm.Layer;
import art.library.osm.OSM;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.ToIntFunction;

import javax.swing.JFrame;

/**
 * The main window: the maps in the centre, and side panes whose menu options hold the device trees
 */
public class MapWindow extends ArticWindow
{
    public static final int NORTH = 0;
    public static final int SOUTH = 1;
    public static final int WEST = 2;
    public static final int EAST = 3;

    // Side panes, by position, and the panels of their menu options
    public final FlatTabbedPane[] lflatTabbedPaneMenuOptions = new FlatTabbedPane[4];

    @SuppressWarnings("unchecked")
    public final List<Component>[] lmenuOptionsPanel = new List[4];

    public final FlatTabbedPane tabbedPaneMaps = new FlatTabbedPane();

    public final PanelTreeDevices panelTreeDevices = new PanelTreeDevices("", Shared.getMessage("Devices"));

    public final PanelTreeVms panelTreeVms = new PanelTreeVms();
    public final AlarmsPanel panelAlarms = new AlarmsPanel(WEST);
    /**
     * The map side: its distribution (0 one division, 1 two side by side, 2 two one above the other, 3 four)
     * and, per division, the tabbed pane and its maps and schemas
     */
    public static class MapWindowData
    {
        public int type = 0;

        public final List<FlatTabbedPane> tabbedPaneMaps = new ArrayList<>();

        public final List<ListMap> maps = new ArrayList<>();
    }

    public final MapWindowData data = new MapWindowData();

    private final FlatPanel panelMaps = new FlatPanel();

    // Management panels, one per device class
    private static final List<BiFunction<MapTileGeneral, FlatSplitPane, AbstractPanelDeviceManagement>> LMANAGEMENT = List.of(
            PanelDeviceManagementAreaRTZ32::new, PanelDeviceManagementBollard::new, PanelDeviceManagementCo::new, PanelDeviceManagementCustoms::new,
            PanelDeviceManagementGeographicArea::new, PanelDeviceManagementJunctions::new, PanelDeviceManagementLightStud::new,
            PanelDeviceManagementNo::new, PanelDeviceManagementOpacimeter::new, PanelDeviceManagementPa::new,
            PanelDeviceManagementRTZ32::new, PanelDeviceManagementRedEnforcement::new, PanelDeviceManagementRoute::new);
    public final PanelTreeZones panelTreeZones = new PanelTreeZones();

    public MapWindow()
    {
        super();
        for (int i = 0; i < 4; i++)
        {
            lflatTabbedPaneMenuOptions[i] = new FlatTabbedPane();
            lmenuOptionsPanel[i] = new ArrayList<>();
            data.tabbedPaneMaps.add(i == 0 ? tabbedPaneMaps : new FlatTabbedPane());
            data.maps.add(new ListMap());
        }
        initialise();
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        startGUI(0, 0, 1280, 900, true, true);
    }

    private void initialise()
    {
        setTitle(Shared.getApplicationName() + " - " + Shared.model.currentSession.getUsernamesString());

        addMenuOption(WEST, Shared.getMessage("Devices"), panelTreeDevices);
        panelTreeDevices.treeFilter.addListener(ArticSwingUtils.getTreeListenerDoubleClick(object -> {
            if (object instanceof Device) GuiManager.openDeviceWindowProperties((Device) object);
        }));
        panelTreeDevices.timer();
        addMenuOption(WEST, Shared.getMessage("Alarms"), panelAlarms);

        // The user's alarm configuration, with the permission
        FlatButton buttonAlarmConfiguration = new FlatButton(Shared.getMessage("Alarm configuration"));
        buttonAlarmConfiguration.addActionListener(evt -> GuiManager.newAlarmConfigurationWindow());
        buttonAlarmConfiguration.setVisible(SessionPermissionsStore.getVisitPermissionFor(SessionPermissionsStore.PERMISSION.ALARMS_MANAGEMENT));
        addButtonMenu(buttonAlarmConfiguration);

        addMenuOption(WEST, Shared.getMessage("VMS"), panelTreeVms);
        panelTreeVms.treeFilter.addListener(ArticSwingUtils.getTreeListenerDoubleClick(object -> {
            if (object instanceof Device) GuiManager.openDeviceWindowProperties((Device) object);
        }));
        panelTreeVms.reload();

        addMenuOption(WEST, Shared.getMessage("Zones"), panelTreeZones);

        initialiseMaps();
        layoutSides();

        addToolsMenu();
    }

    // The tools, from the window's menu
    private void addToolsMenu()
    {
        addMenuItem(Shared.getMessage("Reports"), GuiManager::newReportsWindow);
        addMenuItem(Shared.getMessage("Cards"), GuiManager::newCardSelectorWindow);
        addMenuItem(Shared.getMessage("Translations"), GuiManager::newTranslationWindow);
        addMenuItem(Shared.getMessage("Layout manager"), GuiManager::newLayoutManagerWindow);
        if (SessionPermissionsStore.getVisitPermissionFor(PermissionConstants.PERMISSION.DEBUG))
            addMenuItem(Shared.getMessage("Debugger"), GuiManager::newDebuggerWindow);
    }

    private void addMenuItem(String text, Runnable action)
    {
        FlatMenuItem item = new FlatMenuItem(text);
        item.addActionListener(evt -> action.run());
        getMenu().add(item);
    }

    private void addMenuOption(int position, String title, Component panel)
    {
        lmenuOptionsPanel[position].add(panel);
        lflatTabbedPaneMenuOptions[position].addTab(title, panel);
    }

    @Override
    public void timer()
    {
        panelTreeDevices.timer();
        panelTreeVms.reload();
        panelAlarms.timer();
        panelTreeZones.reload();
        data.maps.forEach(listMap -> listMap.maps.forEach(MapTileGeneral::timer));
    }

    // ---------------------------------------------------------------------------------------------
    // Map side
    // ---------------------------------------------------------------------------------------------

    private void initialiseMaps()
    {
        panelMaps.setLayout(new BorderLayout());

        FlatButton buttonNewMap = new FlatButton(Shared.getMessage("New map"));
        buttonNewMap.addActionListener(evt -> addMap(0));
        FlatButton buttonDistribution = new FlatButton(Shared.getMessage("Distribution"));
        buttonDistribution.addActionListener(evt ->
        {
            FlatPopupMenu menu = new FlatPopupMenu();
            String[] ltitle = { "One map", "Two maps side by side", "Two maps one above the other", "Four maps" };
            for (int i = 0; i < ltitle.length; i++)
            {
                int type = i;
                FlatMenuItem item = new FlatMenuItem(Shared.getMessage(ltitle[i]));
                item.addActionListener(e -> setDistribution(type));
                menu.add(item);
            }
            menu.show(buttonDistribution, 0, buttonDistribution.getHeight());
        });
        FlatButton buttonHistory = new FlatButton(Shared.getMessage("History"));
        buttonHistory.addActionListener(evt -> new MapHistoricalWindow());
        FlatButton buttonLayers = new FlatButton(Shared.getMessage("Layers"));
        buttonLayers.addActionListener(evt -> new WindowLayersList());
        FlatButton buttonSaveWorkspace = new FlatButton(Shared.getMessage("Save workspace"));
        buttonSaveWorkspace.addActionListener(evt -> saveWorkspace());
        FlatButton buttonRestoreWorkspace = new FlatButton(Shared.getMessage("Restore workspace"));
        buttonRestoreWorkspace.addActionListener(evt -> restoreWorkspace());
        addButtonMenu(buttonNewMap, buttonDistribution, buttonHistory, buttonLayers, buttonSaveWorkspace, buttonRestoreWorkspace);

        setDistribution(0);
    }

    /** Number of divisions of a distribution */
    public static int getDivisions(int type)
    {
        switch (type)
        {
            case 1:
            case 2:
                return 2;
            case 3:
                return 4;
            default:
                return 1;
        }
    }

    /** Lays the divisions of the distribution out; each division shown has at least one map */
    public void setDistribution(int type)
    {
        data.type = type;
        for (int i = 0; i < getDivisions(type); i++)
            if (data.tabbedPaneMaps.get(i).getTabCount() == 0) addMap(i);

        Component content;
        switch (type)
        {
            case 1:
                content = split(1, data.tabbedPaneMaps.get(0), data.tabbedPaneMaps.get(1));
                break;
            case 2:
                content = split(0, data.tabbedPaneMaps.get(0), data.tabbedPaneMaps.get(1));
                break;
            case 3:
                content = split(0, split(1, data.tabbedPaneMaps.get(0), data.tabbedPaneMaps.get(1)), split(1, data.tabbedPaneMaps.get(2), data.tabbedPaneMaps.get(3)));
                break;
            default:
                content = data.tabbedPaneMaps.get(0);
        }
        panelMaps.removeAll();
        panelMaps.add(content, BorderLayout.CENTER);
        panelMaps.revalidate();
        panelMaps.repaint();
    }

    private static FlatSplitPane split(int orientation, Component first, Component second)
    {
        FlatSplitPane splitPane = new FlatSplitPane(orientation);
        splitPane.setLeftComponent(first);
        splitPane.setRightComponent(second);
        splitPane.setResizeWeight(0.5);
        return splitPane;
    }

    /** Adds a map in a new tab of the division, at the configured position; the device management opens beside it */
    public MapTileGeneral addMap(int division)
    {
        MapTileGeneral map = new MapTileGeneral(this, new OSM());
        map.data.name = Shared.configuration.gis.map.name;
        map.setLocationMin(Shared.configuration.gis.map.latitudeMin, Shared.configuration.gis.map.longitudeMin);
        map.setLocationMax(Shared.configuration.gis.map.latitudeMax, Shared.configuration.gis.map.longitudeMax);
        map.setZoomMin(Shared.configuration.gis.map.zoomMin);
        map.setZoomMax(Shared.configuration.gis.map.zoomMax);
        map.setTimeZoom(Shared.configuration.gis.map.zoomTime);
        map.setDefaultLocationCenter(Shared.configuration.gis.map.defaultLatitude, Shared.configuration.gis.map.defaultLongitude, Shared.configuration.gis.map.defaultZoom);

        FlatSplitPane splitPane = new FlatSplitPane();
        splitPane.setLeftComponent(map);
        splitPane.setRightComponent(null);
        map.deviceManagement = device -> openDeviceManagement(map, splitPane, device);

        FlatTabbedPane tabbedPane = data.tabbedPaneMaps.get(division);
        map.tabIndex = tabbedPane.getTabCount();
        tabbedPane.addTab(Shared.getMessage("Map") + " " + (map.tabIndex + 1), splitPane);
        data.maps.get(division).maps.add(map);
        map.setLayers(getSessionLayers());
        map.timer();
        return map;
    }

    /** Map layers of the session's user and of its group */
    private static List<Layer> getSessionLayers()
    {
        List<Layer> llayer = new ArrayList<>();
        try
        {
            ControllerTransactions controller = (ControllerTransactions) Shared.model.getController(ControllerTransactions.class.getName());
            llayer.addAll(List.of(controller.getLayers(Shared.model.currentSession.user.getIdentifier())));
            llayer.addAll(List.of(controller.getLayers(Shared.model.currentSession.user.getGroup())));
        }
        catch (Exception e)
        {
            // no layers
        }
        return llayer;
    }

    /** Adds a schema of the files in a new tab of the division */
    public PanelMapSchema addSchema(int division, List<ModelFile> lmodelFile)
    {
        PanelMapSchema schema = new PanelMapSchema(lmodelFile);
        FlatTabbedPane tabbedPane = data.tabbedPaneMaps.get(division);
        schema.tabIndex = tabbedPane.getTabCount();
        tabbedPane.addTab(Shared.getMessage("Schema") + " " + (schema.tabIndex + 1), schema);
        data.maps.get(division).schemas.add(schema);
        return schema;
    }

    /** Lays the side panes that have menu options around the maps */
    private void layoutSides()
    {
        Component content = panelMaps;
        if (lflatTabbedPaneMenuOptions[EAST].getTabCount() > 0) content = split(1, content, lflatTabbedPaneMenuOptions[EAST], 0.8);
        if (lflatTabbedPaneMenuOptions[WEST].getTabCount() > 0)
        {
            content = split(1, lflatTabbedPaneMenuOptions[WEST], content, 0.25);
            ((FlatSplitPane) content).setDividerLocation(320);
        }
        if (lflatTabbedPaneMenuOptions[NORTH].getTabCount() > 0) content = split(0, lflatTabbedPaneMenuOptions[NORTH], content, 0.25);
        if (lflatTabbedPaneMenuOptions[SOUTH].getTabCount() > 0) content = split(0, content, lflatTabbedPaneMenuOptions[SOUTH], 0.75);
        setContent(content);
        revalidate();
        repaint();
    }

    private static FlatSplitPane split(int orientation, Component first, Component second, double weight)
    {
        FlatSplitPane splitPane = split(orientation, first, second);
        splitPane.setResizeWeight(weight);
        return splitPane;
    }

    // ---------------------------------------------------------------------------------------------
    // Workspace
    // ---------------------------------------------------------------------------------------------

    private static ControllerTransactions getControllerTransactions()
    {
        return (ControllerTransactions) Shared.model.getController(ControllerTransactions.class.getName());
    }

    /** Saves the layout of the window (distribution, tabs, maps, side panes) as the user's workspace */
    public void saveWorkspace()
    {
        try
        {
            ParametersWindow parametersWindow = new ParametersWindow();
            WorkspaceMapWindow.getMapWindowParameters(parametersWindow, this, 0);
            getControllerTransactions().setWorkspace(Shared.model.currentSession.user.getIdentifier(), parametersWindow);
            FlatToast.showToast(this, Shared.getMessage("Workspace saved"), FlatToast.INFORMATION);
        }
        catch (Exception e)
        {
            FlatToast.showToast(this, Shared.getMessage("Workspace not saved") + ": " + e.getMessage(), FlatToast.ERROR);
        }
    }

    /** Restores the user's saved workspace */
    public void restoreWorkspace()
    {
        try
        {
            ParametersWindow parametersWindow = getControllerTransactions().getWorkspace(Shared.model.currentSession.user.getIdentifier());
            if (parametersWindow == null) FlatToast.showToast(this, Shared.getMessage("No workspace saved"), FlatToast.WARNING);
            else applyWorkspace(parametersWindow);
        }
        catch (Exception e)
        {
            FlatToast.showToast(this, Shared.getMessage("Workspace not restored") + ": " + e.getMessage(), FlatToast.ERROR);
        }
    }

    /** Lays the window out as the workspace says: its divisions' maps and schemas, then its side panes */
    public void applyWorkspace(ParametersWindow parametersWindow)
    {
        for (int i = 0; i < 4; i++)
        {
            data.tabbedPaneMaps.get(i).removeAll();
            data.maps.get(i).maps.clear();
            data.maps.get(i).schemas.clear();
        }
        if (parametersWindow.mCenter != null)
        {
            for (Map.Entry<Integer, Integer> entry : parametersWindow.mCenter.entrySet())
            {
                int division = entry.getKey();
                for (int tab = 0; tab < entry.getValue(); tab++)
                {
                    ParametersMapWindowDistribution parametersMap = find(parametersWindow.lMaps, division, tab, p -> p.divisionIndex, p -> p.tabIndex);
                    ParametersMapWindowDistributionSchema parametersSchema = find(parametersWindow.lSchemas, division, tab, p -> p.divisionIndex, p -> p.tabIndex);
                    if (parametersMap != null) applyMap(addMap(division), parametersMap);
                    else if (parametersSchema != null) addSchema(division, parametersSchema.lModelFile);
                }
            }
        }
        setDistribution(parametersWindow.distribution);

        List<List<String>> lside = Arrays.asList(parametersWindow.lNorth, parametersWindow.lSouth, parametersWindow.lWest, parametersWindow.lEast);
        for (int position = 0; position < 4; position++)
            if (lside.get(position) != null) for (String title : lside.get(position)) moveMenuOption(title, position);
        layoutSides();
    }

    private static <T> T find(List<T> list, int division, int tab, ToIntFunction<T> getDivision, ToIntFunction<T> getTab)
    {
        if (list == null) return null;
        return list.stream().filter(p -> getDivision.applyAsInt(p) == division && getTab.applyAsInt(p) == tab).findFirst().orElse(null);
    }

    private static void applyMap(MapTileGeneral map, ParametersMapWindowDistribution parametersMap)
    {
        map.setLocationCenter(parametersMap.latitude, parametersMap.longitude, parametersMap.zoom);
        for (Component component : map.data.menuMapLayers.getMenuComponents())
        {
            FlatMenuItemCheck item = (FlatMenuItemCheck) component;
            Boolean checked = parametersMap.mMenuMapLayersChecked == null ? null : parametersMap.mMenuMapLayersChecked.get(((Layer) item.getObject()).getIdentifier());
            if (checked != null) item.setSelected(checked);
        }
        for (Component component : map.data.menuDevices.getMenuComponents())
        {
            Boolean checked = parametersMap.mMenuDevicesChecked == null ? null : parametersMap.mMenuDevicesChecked.get(component.getName());
            if (checked != null) ((FlatMenuItemCheck) component).setSelected(checked);
        }
        map.repaint();
    }

    // Moves the menu option of the title to the side pane of the position
    private void moveMenuOption(String title, int position)
    {
        for (int side = 0; side < 4; side++)
        {
            FlatTabbedPane tabbedPane = lflatTabbedPaneMenuOptions[side];
            for (int i = 0; i < tabbedPane.getTabCount(); i++)
            {
                if (!title.equals(tabbedPane.getTab(i).getTitle())) continue;
                if (side == position) return;
                Component panel = tabbedPane.getComponentAt(i);
                tabbedPane.removeTab(i);
                lmenuOptionsPanel[side].remove(panel);
                addMenuOption(position, title, panel);
                return;
            }
        }
    }

    /** Opens beside the map the management panel of the device's class */
    public AbstractPanelDeviceManagement openDeviceManagement(MapTileGeneral map, FlatSplitPane splitPane, Device device)
    {
        for (BiFunction<MapTileGeneral, FlatSplitPane, AbstractPanelDeviceManagement> factory : LMANAGEMENT)
        {
            AbstractPanelDeviceManagement panel = factory.apply(map, splitPane);
            if (panel.getDeviceClass() != device.getClass()) continue;
            panel.setDevice(device);
            return panel;
        }
        FlatToast.showToast(this, Shared.getMessage("No management for this device"), FlatToast.WARNING);
        return null;
    }

    @Override
    public void help()
    {
    }

    @Override
    public void edit(boolean value)
    {
    }
}
