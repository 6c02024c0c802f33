package art.client.GUI.components.window.map;

import art.client.GUI.components.PanelTreeDevices;
import art.client.GUI.components.PanelTreeZones;
import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.GuiManager;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.Device;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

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

    public final PanelTreeZones panelTreeZones = new PanelTreeZones();

    public MapWindow()
    {
        super();
        for (int i = 0; i < 4; i++)
        {
            lflatTabbedPaneMenuOptions[i] = new FlatTabbedPane();
            lmenuOptionsPanel[i] = new ArrayList<>();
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

        addMenuOption(WEST, Shared.getMessage("Zones"), panelTreeZones);

        FlatSplitPane splitPane = new FlatSplitPane();
        splitPane.setLeftComponent(lflatTabbedPaneMenuOptions[WEST]);
        splitPane.setRightComponent(tabbedPaneMaps);
        splitPane.setDividerLocation(320);
        setContent(splitPane);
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
        panelTreeZones.reload();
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
