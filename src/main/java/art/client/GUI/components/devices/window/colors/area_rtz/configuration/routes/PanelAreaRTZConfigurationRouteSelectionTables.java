/*
 * Edits which RTZ32 controllers make up a route and in what order. The left table lists the
 * route's junctions, and the right table lists every RTZ32 controller not yet in the route. The
 * add and remove buttons move entries between the two tables and update currentRoute.junctions,
 * while the up and down buttons swap entries inside that list. When exactly one junction is
 * selected, the right side of the split pane is replaced by a group selection panel for that
 * junction. The setRightPanelVisibility consumer, built in initialise, shows or hides the editing
 * controls. For this reason initialise must run before any route is set.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.routes;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AbstractPanelTableJunction;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 * The route object is edited in place, so changes are made directly to the
 * RTZ32_AreaInformation_Route that was passed in.
 */
public class PanelAreaRTZConfigurationRouteSelectionTables extends AbstractPanelTableJunction
{

    //#################################################################################################################
    /**
     * Current route
     */
    private RTZ32_AreaInformation_Route currentRoute;

    /**
     * Junctions on current route
     */
    private PanelRTZConfigurationJunctionCoordination tableCurrentJunctions;

    /**
     * Junctions available to add to route
     */
    private FlatTableVerticalFilter tableAvailableJunctions;

    /**
     * Assigned in initialise. It shows or hides the available-junctions panel together with the
     * remove and move buttons, and recentres the divider. edit and updateTables both call it, so
     * it must not be null after construction.
     */
    private Consumer<Boolean> setRightPanelVisibility;

    //#################################################################################################################
    private FlatButton buttonMoveDown, buttonMoveUp;
    /**
     * Passed to each new group selection panel so that it opens in the current edit state.
     */
    private boolean isEditing;
    /**
     * Kept so that it can be put back as the right side of the split pane when the selection is
     * not exactly one junction.
     */
    private FlatPanel panelAvailableJunctions;
    /**
     * Its right component switches between the available junctions and the group panel of the
     * selected junction.
     */
    private FlatSplitPane splitPaneJunctions;

    //#################################################################################################################
    private PanelAreaRTZConfigurationRouteGroupSelection panelAreaRTZConfigurationRouteGroupSelection;

    //#################################################################################################################
    public PanelAreaRTZConfigurationRouteSelectionTables()
    {
        // A null route leaves both tables empty.
        this(null);
    }

    //#################################################################################################################
    public PanelAreaRTZConfigurationRouteSelectionTables(RTZ32_AreaInformation_Route route)
    {
        //.............................................................................................................
        initialise();
        // initialise must come first, because setSelectedRoute reaches updateTables, which uses
        // both tables and setRightPanelVisibility; all of these are still null before initialise.
        setSelectedRoute(route);
    }

    //#################################################################################################################
    @Override
    public void timer()
    {
        // Only the current-junctions table is refreshed on each tick.
        tableCurrentJunctions.timer();
    }

    //#################################################################################################################
    public void setSelectedRoute(Object[] objects)
    {
        //.............................................................................................................
        if ( objects != null && objects.length >= 1 && objects[0] instanceof RTZ32_AreaInformation_Route )
            setSelectedRoute((RTZ32_AreaInformation_Route) objects[0]);
        else
        {
            //.........................................................................................................
            currentRoute = null;
            // Because currentRoute is declared as a route, this call binds to the route overload
            // rather than to this array overload, so it clears the tables instead of recursing.
            setSelectedRoute(currentRoute);
        }
    }

    //#################################################################################################################
    public void setSelectedRoute(RTZ32_AreaInformation_Route route)
    {
        //.............................................................................................................
        currentRoute = route;

        //.............................................................................................................
        updateTables();

        //.............................................................................................................
        tableCurrentJunctions.clearSelection();
    }

    //#################################################################################################################
    @Override
    public void edit(boolean edit)
    {
        //.............................................................................................................
        isEditing = edit;

        //.............................................................................................................
        setRightPanelVisibility.accept(edit);

        //.............................................................................................................
        tableCurrentJunctions.setEditable(edit);

        //.............................................................................................................
        if ( panelAreaRTZConfigurationRouteGroupSelection != null )
            panelAreaRTZConfigurationRouteGroupSelection.edit(edit);

        //.............................................................................................................
        this.tableCurrentJunctions.listFlatTableListener.forEach(listener -> listener.selection(tableCurrentJunctions.getSelectedData()));
    }

    //#################################################################################################################
    public FlatTableVerticalFilter getTableCurrentJunctions()
    {
        // The returned table is a PanelRTZConfigurationJunctionCoordination, seen here through its
        // FlatTableVerticalFilter type.
        return tableCurrentJunctions;
    }

    //#################################################################################################################
    public FlatTableVerticalFilter getCurrentTableAvailableJunctions()
    {
        return tableAvailableJunctions;
    }

    //#################################################################################################################
    @Override
    public void updateTables()
    {
        //.............................................................................................................
        if ( currentRoute != null )
        {
            // Identifiers already used by the route; they are kept out of the available list.
            List<String> existingIdentifiers = currentRoute.junctions.stream().map(junction -> junction.identifier).collect(Collectors.toList());
            // Every RTZ32 controller in the device model, minus those already on the route, so
            // each controller appears in only one of the two tables.
            List<Device> lAvailableControllers = Shared.model.modelDevices.getDevicesListRead(RTZ32_Controller.class.getName()).stream()
                    .filter(controller -> !existingIdentifiers.contains(controller.getIdentifier()))
                    .collect(Collectors.toList());

            // The route's own junction list fills the left table, in route order.
            tableCurrentJunctions.reload(currentRoute);
            tableAvailableJunctions.tableData.setData(lAvailableControllers.toArray());

        }
        else
        {
            // With no route, both tables are emptied.
            tableAvailableJunctions.tableData.clearData();
            tableCurrentJunctions.clear();
        }

        //.............................................................................................................
        setRightPanelVisibility.accept(currentRoute != null && isEditing);

        //.............................................................................................................
        tableAvailableJunctions.repaint();
        // Both tables are repainted so that the new data shows even when the selection does not
        // change.
        tableCurrentJunctions.repaint();
    }

    //#################################################################################################################
    @Override
    protected void initialise()
    {
        //.............................................................................................................
        FlatButton buttonAddJunction = new FlatButton();
        // Adds every controller selected in the right table to the route.
        buttonAddJunction.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add_junction.png"));
        buttonAddJunction.addActionListener((evt) ->
        {
            addJunction();
        });
        // Starts disabled; the selection listener on the available table enables it while
        // something is selected.
        buttonAddJunction.setEnabled(false);
        // Only the height of 35 matters here; the width is left to the layout.
        buttonAddJunction.setPreferredSize(new Dimension(0, 35));
        buttonAddJunction.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonAddJunction.revalidate();

        //.............................................................................................................
        FlatButton buttonRemoveJunction = new FlatButton();
        buttonRemoveJunction.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/remove_junction.png"));
        buttonRemoveJunction.addActionListener((evt) ->
        {
            removeJunction();
        });
        // Starts disabled; a selection listener on the current table enables it.
        buttonRemoveJunction.setEnabled(false);
        buttonRemoveJunction.setPreferredSize(new Dimension(0, 35));
        buttonRemoveJunction.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonRemoveJunction.revalidate();

        //.............................................................................................................
        buttonMoveUp = new FlatButton();
        buttonMoveUp.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/009-drop-up-arrow.png"));
        buttonMoveUp.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonMoveUp.revalidate();
        buttonMoveUp.setEnabled(false);
        // moveUp and moveDown act on the current-junctions selection and read currentRoute.
        buttonMoveUp.addActionListener(this::moveUp);

        //.............................................................................................................
        buttonMoveDown = new FlatButton();
        buttonMoveDown.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/007-arrow-point-to-down.png"));
        buttonMoveDown.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonMoveDown.revalidate();
        buttonMoveDown.setEnabled(false);
        buttonMoveDown.addActionListener(this::moveDown);

        //.............................................................................................................
        final ArticFlatPanel panelTableJunctionLeft = new ArticFlatPanel();

        //.............................................................................................................
        tableCurrentJunctions = new PanelRTZConfigurationJunctionCoordination();
        // The current table has two selection listeners. The first enables the remove button, and
        // the second updates the move buttons and the group panel.
        tableCurrentJunctions.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection((object) ->
        {
            buttonRemoveJunction.setEnabled(object != null && object.length > 0);
        }));
        tableCurrentJunctions.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection((object) ->
        {
            selectedTableObjects(object);
        }));

        //.............................................................................................................
        ArticFlatPanel panelButtons = new ArticFlatPanel();
        // A single cell, so the remove button fills the row.
        panelButtons.setLayout(new GridLayout(1, 1));
        panelButtons.add(ArticFlatPanel.getPanelWith(buttonRemoveJunction).withRightBorder());

        //.............................................................................................................
        panelTableJunctionLeft.setLayout(new BorderLayout());
        // The current table takes the centre, with the buttons below it.
        panelTableJunctionLeft.add(ArticFlatPanel.getPanelWith(tableCurrentJunctions).withBottomBorder(), BorderLayout.CENTER);
        panelTableJunctionLeft.add(ArticFlatPanel.getPanelWith(panelButtons).withTopBorder(), BorderLayout.SOUTH);

        //.............................................................................................................
        final ArticFlatPanel panelTableJunctionRight = new ArticFlatPanel();

        //.............................................................................................................
        tableAvailableJunctions = getTableAvailableJunctions();
        // Selecting controllers on the right is what makes adding possible.
        tableAvailableJunctions.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection((object) ->
        {
            buttonAddJunction.setEnabled(object != null && object.length > 0);
        }));
        
        //.............................................................................................................
        panelTableJunctionRight.setLayout(new BorderLayout());
        panelTableJunctionRight.add(ArticFlatPanel.getPanelWith(tableAvailableJunctions).withBottomBorder(), BorderLayout.CENTER);
        // The add button sits under the available table.
        panelTableJunctionRight.add(ArticFlatPanel.getPanelWith(buttonAddJunction).withTopBorder(), BorderLayout.SOUTH);

        //.............................................................................................................
        panelAvailableJunctions = ArticSwingUtils.getPanelWithTitle(
                panelTableJunctionRight,
                Shared.getMessage("Available junctions"));

        // The left side holds the route's junctions and the right side starts as the available
        // junctions.
        JComponent junctionTables = ArticSwingUtils.getHorizontalSplitPane(
                ArticSwingUtils.getPanelWithTitle(panelTableJunctionLeft, Shared.getMessage("Junctions")),
                panelAvailableJunctions
        );
        // The cast relies on getHorizontalSplitPane returning a FlatSplitPane; any other type
        // would throw a ClassCastException.
        splitPaneJunctions = (FlatSplitPane) junctionTables;

        // Puts the divider halfway between the two sides.
        splitPaneJunctions.setDividerLocation(0.5);

        //.............................................................................................................
        setRightPanelVisibility = (_visibility) ->
        {
            // Outside edit mode only the left table stays visible.
            panelAvailableJunctions.setVisible(_visibility);
            // Showing or hiding the right side changes the layout, so the divider is set back to
            // half.
            splitPaneJunctions.setDividerLocation(0.5);
            buttonRemoveJunction.setVisible(_visibility);
            buttonMoveDown.setVisible(_visibility);
            buttonMoveUp.setVisible(_visibility);
        };

        //.............................................................................................................
        this.setLayout(new BorderLayout());
        this.add(junctionTables, BorderLayout.CENTER);

    }

    /**
     * Reacts to selection changes in the current table by updating the move buttons and choosing
     * the right side of the split pane.
     */
    private void selectedTableObjects(Object[] object)
    {
        // Both move buttons react to any non-empty selection, whatever its size.
        buttonMoveDown.setEnabled(object != null && object.length > 0);
        buttonMoveUp.setEnabled(object != null && object.length > 0);

        //.............................................................................................................
        panelAreaRTZConfigurationRouteGroupSelection = null;
        // A new group panel is built each time exactly one junction is selected, replacing the one
        // held before; with zero or several selected, the field stays null.
        if ( object != null && object.length == 1 )
        {
            // The selected row is a route junction, and the group panel edits that object's
            // groupsNumbers directly.
            panelAreaRTZConfigurationRouteGroupSelection = new PanelAreaRTZConfigurationRouteGroupSelection((RTZ32_AreaInformation_Junction) RTZ32_AreaInformation_Junction.class.cast(object[0]));
            // Called before the panel is shown, so its combos start in the correct enabled state.
            panelAreaRTZConfigurationRouteGroupSelection.edit(isEditing);

            JComponent panelGroupWithTitle = ArticFlatPanel.getPanelWithTitle(Shared.getMessage("Groups"), panelAreaRTZConfigurationRouteGroupSelection);
            // Outside edit mode the group panel is placed but stays hidden.
            panelGroupWithTitle.setVisible(isEditing);
            splitPaneJunctions.setRightComponent(panelGroupWithTitle);
        }
        else
        {
            // Zero or several selected rows bring back the available-junctions list.
            splitPaneJunctions.setRightComponent(panelAvailableJunctions);
        }
        splitPaneJunctions.revalidate();
        splitPaneJunctions.repaint();
        // Replacing the right component moves the divider, so it is reset to half after the layout
        // update.
        splitPaneJunctions.setDividerLocation(0.5);
    }

    //#################################################################################################################
    private void moveUp(ActionEvent event)
    {
        //.............................................................................................................
        Object[] selectedObjects = tableCurrentJunctions.getSelectedData();

        //.............................................................................................................
        for (int i = 0; i < selectedObjects.length; i++)
        {
            // Each selected junction found past index 0 swaps with its predecessor. indexOf gives
            // -1 for a junction that is not in the list, and the check skips it. Example: for [A,
            // B, C] with B and C selected, B moves to give [B, A, C], then C moves to give [B, C,
            // A].
            int objectIndex = currentRoute.junctions.indexOf(selectedObjects[i]);
            if ( objectIndex > 0 )
                Collections.swap(currentRoute.junctions, objectIndex, objectIndex - 1);
        }

        //.............................................................................................................
        tableCurrentJunctions.reload(currentRoute);
        // After the reload the same objects are selected again, so repeated clicks keep moving the
        // same rows.
        tableCurrentJunctions.setSelectedObjects(selectedObjects);
        tableCurrentJunctions.repaint();
    }

    //#################################################################################################################
    private void moveDown(ActionEvent event)
    {
        //.............................................................................................................
        Object[] selectedObjects = tableCurrentJunctions.getSelectedData();

        //.............................................................................................................
        for (int i = selectedObjects.length - 1; i >= 0; i--)
        {
            // The selection is walked backwards so that the lower rows move first. Example: for
            // [A, B, C] with A and B selected, B swaps with C to give [A, C, B], then A swaps with
            // C to give [C, A, B].
            int objectIndex = currentRoute.junctions.indexOf(selectedObjects[i]);
            if ( objectIndex < (currentRoute.junctions.size() - 1) )
                Collections.swap(currentRoute.junctions, objectIndex, objectIndex + 1);
        }

        //.............................................................................................................
        tableCurrentJunctions.reload(currentRoute);
        // The rows moved keep their selection after the reload.
        tableCurrentJunctions.setSelectedObjects(selectedObjects);
        tableCurrentJunctions.repaint();
    }

    //#################################################################################################################
    private void addJunction()
    {
        //.............................................................................................................
        Stream.of(tableAvailableJunctions.getSelectedData())
                .forEach((object) ->
                {
                    //.....................................................................................................
                    RTZ32_Controller controller = RTZ32_Controller.class.cast(object);

                    //.................................................................................................
                    RTZ32_AreaInformation_Junction junction = new RTZ32_AreaInformation_Junction();
                    // Each chosen controller becomes a new junction entry, which is appended to
                    // the end of the route.
                    junction.controller = controller;
                    junction.identifier = controller.getIdentifier();
                    // The junction's program is set from the plan number in the controller's
                    // current status at the moment it is added.
                    junction.program = junction.controller.getDeviceStatus().rtz32.plan.number;
                    currentRoute.junctions.add(junction);

                    // The table is reloaded after each addition, so the left table follows the
                    // route list.
                    tableCurrentJunctions.reload();
                });

        //.............................................................................................................
        Stream.of(tableAvailableJunctions.getSelectedData())
                .forEach((object) ->
                {
                    // Added controllers are taken out of the right table in a second pass, so that
                    // both passes read the same selection.
                    tableAvailableJunctions.tableData.removeData(object);

                });

        //.............................................................................................................
        tableAvailableJunctions.clearSelection();
        
        //.............................................................................................................
        tableCurrentJunctions.repaint();
        // Both tables are repainted because both have changed.
        tableAvailableJunctions.repaint();
    }

    //#################################################################################################################
    private void removeJunction()
    {
        //.............................................................................................................
        Stream.of(tableCurrentJunctions.getSelectedData()).forEach((object) ->
        {
            RTZ32_AreaInformation_Junction junction = RTZ32_AreaInformation_Junction.class.cast(object);
            // Each removed junction's controller is looked up again by its identifier and returned
            // to the available list.
            tableAvailableJunctions.tableData.addData(Shared.model.modelDevices.getDevice(junction.identifier));
        });

        //.............................................................................................................
        Stream.of(tableCurrentJunctions.getSelectedData()).forEach((object) ->
        {
            // The rows are removed from the left table first, and then the route list is rebuilt
            // from the rows that remain. This makes the table order the new route order and
            // replaces the list object held by currentRoute.
            tableCurrentJunctions.tableData.removeData(object);
        });

        //.............................................................................................................
        currentRoute.junctions = Stream.of(tableCurrentJunctions.getData()).map(RTZ32_AreaInformation_Junction.class::cast).collect(Collectors.toList());
        
        //.............................................................................................................
        tableCurrentJunctions.clearSelection();
        
        //.............................................................................................................
        tableCurrentJunctions.repaint();
        tableAvailableJunctions.repaint();
    }

    //#################################################################################################################
    @Override
    public Optional<List<Device>> getSelecteJunctions()
    {
        // Always returns a present Optional. Its list holds the device for each junction in the
        // current table, in table order, and is empty when the table is empty.
        return Optional.of(Stream.of(tableCurrentJunctions.getData())
                .map(RTZ32_AreaInformation_Junction.class::cast)
                .map(junction -> Shared.model.modelDevices.getDevice(junction.identifier))
                .collect(Collectors.toList()));
    }

}
