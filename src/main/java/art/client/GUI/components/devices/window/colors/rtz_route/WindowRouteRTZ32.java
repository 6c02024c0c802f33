/*
 * Shows one route in a window with three tabs: coordination, online actions and forcings, with
 * both action tabs preset to the route's junctions. The route constructor builds content
 * asynchronously and then reloads. The no-argument constructor leaves the route null, so nothing
 * is built until loadWorkspaceCustomState restores a route saved under the key "route" by
 * fillWorkspaceCustomValues. The reload, timer and edit calls are forwarded to the coordination
 * panel only once it exists. If that panel cannot be created, the window shows an error panel
 * instead of the tabs.
 */
package art.client.GUI.components.devices.window.colors.rtz_route;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceActions;
import art.client.GUI.components.devices.window.colors.rtz.coordination.RTZ32_PanelCoordination;
import art.client.GUI.components.devices.window.colors.rtz_route.actions.RTZ32_PanelMultiCommandsForcings;
import art.client.GUI.components.devices.window.colors.rtz_route.actions.RTZ32_PanelMultiCommandsOnline;
import art.client.GUI.components.window.ArticWindow;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.client.utils.interfaces.workspaces.IWorkspaceComponent;
import art.client.utils.interfaces.workspaces.flatComponents.WorkspaceComFactory;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToggleButton;
import art.library.interfaces.IFlatAsyncInit;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.transactions.client.WorkspaceState;
import art.library.utils.resources.Resources;

import java.awt.Component;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WindowRouteRTZ32 extends ArticWindow implements IFlatAsyncInit, IWorkspaceComponent {

    /**
     * Null until the route constructor or a workspace restore sets it; getPanelContent reads
     * route.name, so content must only be built after this is set.
     */
    private RTZ32_AreaInformation_Route route;
    /**
     * Stays null before content is built and when its construction fails, which is why every
     * forwarding method checks it first.
     */
    private RTZ32_PanelCoordination panelCoordination;
    private FlatToggleButton buttonEdit;

    public WindowRouteRTZ32() {
        // Used for workspace restore: with a null route no content is built here.
        this(null);
    }

    public WindowRouteRTZ32(RTZ32_AreaInformation_Route route) {
        if(route != null)
        {
            // The window keeps the object returned by Serialization.clone, not the caller's
            // instance.
            this.route = (RTZ32_AreaInformation_Route) Serialization.clone(route);
            // Chaining reload after the build means it runs once panelCoordination has been
            // assigned, or left null on failure.
            buildContentAsync().thenRun(this::reload);
        }
    }

    @Override
    public void reload() {
        super.reload();
        if(panelCoordination != null)
            panelCoordination.reload();
    }

    @Override
    public void timer() {
        super.timer();
        if(panelCoordination != null)
            panelCoordination.timer();
    }

    @Override
    public void help() {
    }

    @Override
    public void edit(boolean value) {
        if(panelCoordination != null)
            panelCoordination.edit(value);
    }

    /**
     * Creates the coordination panel first because everything else depends on it: the edit button,
     * the tabs and the initial selection are only set up when it was created.
     */
    public Component getPanelContent() {
        setTitle(Shared.getMessage("Route") + " " + route.name);
        setIcon(Resources.getResourceURL("data/art.client/icons/24x24/route_semaphore.png"));

        buttonEdit = new FlatToggleButton(Shared.getMessage("Edit"));
        buttonEdit.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/edit45.png"));
        // The edit button is added to the menu only when panelCoordination is non-null, so this
        // listener never sees it null.
        buttonEdit.addActionListener(evt -> panelCoordination.edit(buttonEdit.isSelected()));

        // If construction fails, panelCoordination remains null and the else branch returns the
        // "Invalid route configuration" panel.
        ArticSwingUtils.doTry(false, () -> panelCoordination = new RTZ32_PanelCoordination(route,this));
        if(panelCoordination != null)
        {
            addButtonMenu(new FlatToggleButton[]{buttonEdit});
            FlatTabbedPane tabbedPane = WorkspaceComFactory.getTabbedPane("tabbedPaneRoute");
            tabbedPane.allowTitleChange(false);

            // Both action panels are built on an area with an empty name; the route's junctions
            // are then pushed into their commands panels through setRoute.
            AbstractPanelDeviceActions panelDeviceActionsOnline = new AbstractPanelDeviceActions(new RTZ32_Area(""),null, RTZ32_PanelMultiCommandsOnline.class);
            RTZ32_PanelMultiCommandsOnline panelRouteRTZActions = (RTZ32_PanelMultiCommandsOnline) panelDeviceActionsOnline.getCommandsPanel();
            panelRouteRTZActions.setRoute(route);

            AbstractPanelDeviceActions panelDeviceActionsForcings = new AbstractPanelDeviceActions(new RTZ32_Area(""),null, RTZ32_PanelMultiCommandsForcings.class);
            RTZ32_PanelMultiCommandsForcings panelRouteRTZActionsForcings = (RTZ32_PanelMultiCommandsForcings) panelDeviceActionsForcings.getCommandsPanel();
            panelRouteRTZActionsForcings.setRoute(route);

            // Tab order matters: the listener below treats index 0 as the coordination tab when
            // deciding whether the edit button is shown.
            tabbedPane.addTab(Shared.getMessage("Coordination"),panelCoordination);
            tabbedPane.addTab(Shared.getMessage("Online actions"), panelDeviceActionsOnline);
            tabbedPane.addTab(Shared.getMessage("Forcings"), panelDeviceActionsForcings);
            // The listener remembers the last selected panel and calls "deselection" on it before
            // calling "selection" on the new one, by method name through reflection. It starts at
            // panelCoordination because that is tab 0.
            tabbedPane.addChangeListener(new ChangeListener() {
                private Component panelSelected = panelCoordination;
                @Override
                public void stateChanged(ChangeEvent e) {
                    if(panelSelected != null)
                        ArticSwingUtils.Reflection.callMethod("deselection", panelSelected);
                    panelSelected = tabbedPane.getTab(tabbedPane.getSelectedIndex()).componente;
                    ArticSwingUtils.Reflection.callMethod("selection", panelSelected);
                    // Editing applies only to coordination, so the edit button hides on the action
                    // tabs.
                    buttonEdit.setVisible(tabbedPane.getSelectedIndex() == 0);
                }
            });

            // Select the coordination panel once it is attached to a window
            if (panelCoordination != null) {
                // The wait runs on a pool thread so the caller is not blocked while the window is
                // being attached.
                CompletableFuture.runAsync(() -> {
                    ArticSwingUtils.waitTo(() -> SwingUtilities.getRoot(panelCoordination) != null);
                    panelCoordination.selection();
                });
            }

            return ArticFlatPanel.getPanelWith(tabbedPane);
        }
        else return new ArticExceptionPanel(Shared.getMessage("Invalid route configuration"),null);

    }

    @Override
    public void loadWorkspaceCustomState(WorkspaceState state) {
        // A missing key or an empty value leaves the current route and content untouched.
        if(state.existsKey("route"))
        {
            Optional<RTZ32_AreaInformation_Route> optional = state.getValueOpt(RTZ32_AreaInformation_Route.class,"route");
            if(optional.isPresent())
            {
                route = optional.get();
                // Restoring a route rebuilds the whole content and then reloads, the same sequence
                // as the route constructor.
                buildContentAsync().thenRun(this::reload);
            }
        }
    }

    @Override
    public void fillWorkspaceCustomValues(WorkspaceState state) {
        // Stored under the same key that loadWorkspaceCustomState reads back.
        state.saveValue("route", route);
    }

    @Override
    public String getWorkspaceComponentIdentifier() {
        return "<MainTabbedPane>";
    }
}
