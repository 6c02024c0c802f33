/*
 * Shows a zone in a window with two tabs, online actions and forcings, both preset to the zone's
 * junctions. The constructor stores the zone and starts building content asynchronously. Help and
 * edit do nothing, and there is no workspace save or restore. A tab listener keeps exactly one
 * action panel selected. The online panel is selected once the window is attached.
 */
package art.client.GUI.components.devices.window.colors.rtz_zone;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceActions;
import art.client.GUI.components.devices.window.colors.rtz_route.actions.RTZ32_PanelMultiCommandsForcings;
import art.client.GUI.components.devices.window.colors.rtz_route.actions.RTZ32_PanelMultiCommandsOnline;
import art.client.GUI.components.window.ArticWindow;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatTabbedPane;
import art.library.interfaces.IFlatAsyncInit;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Zone;
import art.library.utils.resources.Resources;

import java.awt.Component;
import java.util.concurrent.CompletableFuture;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WindowZoneRTZ32 extends ArticWindow implements IFlatAsyncInit {
    /**
     * Set once in the constructor and read by getPanelContent for the title and the junction
     * presets.
     */
    private final RTZ32_AreaInformation_Zone zone;
    /**
     * Kept as a field so the tab listener and the async selection task can reach it after
     * getPanelContent returns.
     */
    private AbstractPanelDeviceActions panelDeviceActionsOnline;
    private AbstractPanelDeviceActions panelDeviceActionsForcings;

    public WindowZoneRTZ32(RTZ32_AreaInformation_Zone zone)
    {
        super();
        this.zone = zone;
        buildContentAsync();
    }

    @Override
    public void help() {
    }

    @Override
    public void edit(boolean value) {
    }

    public Component getPanelContent() {
        setIcon(Resources.getResourceURL("data/art.client/icons/24x24/rtz32_zone.png"));
        setTitle(Shared.getMessage("Zone") + " " + zone.name);
        FlatTabbedPane tabbedPaneActions = new FlatTabbedPane();
        tabbedPaneActions.allowTitleChange(false);
        // The panels are built on an area with an empty name; setZone then supplies the real
        // junctions to each commands panel.
        panelDeviceActionsOnline = new AbstractPanelDeviceActions(new RTZ32_Area(""), null, RTZ32_PanelMultiCommandsOnline.class);
        RTZ32_PanelMultiCommandsOnline panelRouteRTZActions = (RTZ32_PanelMultiCommandsOnline) panelDeviceActionsOnline.getCommandsPanel();
        panelRouteRTZActions.setZone(zone);

        panelDeviceActionsForcings = new AbstractPanelDeviceActions(new RTZ32_Area(""),null, RTZ32_PanelMultiCommandsForcings.class);
        RTZ32_PanelMultiCommandsForcings panelRouteRTZActionsForcings = (RTZ32_PanelMultiCommandsForcings) panelDeviceActionsForcings.getCommandsPanel();
        panelRouteRTZActionsForcings.setZone(zone);

        tabbedPaneActions.addTab(Shared.getMessage("Online actions"), panelDeviceActionsOnline);
        tabbedPaneActions.addTab(Shared.getMessage("Forcings"), panelDeviceActionsForcings);
        // Selection goes both ways on every change, so only one panel is in the selected state at
        // a time.
        tabbedPaneActions.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                Component selectedComponent = tabbedPaneActions.getTab(tabbedPaneActions.getSelectedIndex()).componente;
                // Any tab that is not the forcings panel counts as online: index 0 selects online
                // and deselects forcings, and index 1 does the reverse.
                if(panelDeviceActionsForcings != selectedComponent)
                {
                    panelDeviceActionsForcings.deselection();
                    panelDeviceActionsOnline.selection();
                }
                else
                {
                    panelDeviceActionsOnline.deselection();
                    panelDeviceActionsForcings.selection();
                }
            }
        });

        // Select the online actions panel once it is attached to a window
        CompletableFuture.runAsync(()-> {
            // Waiting on a pool thread avoids blocking while the pane is attached to a window;
            // online is the first tab and is shown initially.
            ArticSwingUtils.waitTo(()-> SwingUtilities.getRoot(panelDeviceActionsOnline) != null);
            panelDeviceActionsOnline.selection();
        });

        return tabbedPaneActions;
    }
}
