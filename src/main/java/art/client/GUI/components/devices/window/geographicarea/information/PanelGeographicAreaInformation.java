/*
 * Shows the vehicles excluded from a geographic area. In edit mode it also lets the user add
 * vehicles picked from a tree of all vehicles, or remove rows selected in the table. The table
 * fills the top of a split pane and the add/remove panel the bottom, which stays hidden until
 * edit(true). reload() and timer() read the exclusion list straight from the device.
 * reload(information) instead stores a separate information object whose list the add and remove
 * buttons change in place. Every path ends in reloadTableData, which resets the rows only when the
 * list content differs from the last one shown.
 */
package art.client.GUI.components.devices.window.geographicarea.information;

import art.client.GUI.components.ArticPanel;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.FlatTreeObjects;
import art.library.gui.flat.FlatTreeObjects.FlatTreeObject;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.interop.serialization.Serialization;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.model.devices.geographicarea.GeographicAreaInformation;
import art.library.model.devices.vehicle.Vehicle;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.swing.SwingConstants;

public class PanelGeographicAreaInformation extends ArticPanel {
    
    private final Device device;
    private FlatSplitPane splitPaneRight;
    /**
     * Set only by reload(GeographicAreaInformation). The add and remove buttons dereference it, so
     * that overload must run before either button is used.
     */
    private GeographicAreaInformation editInformation = null;
    /**
     * Snapshot of the list last pushed into the table, used to skip redundant refreshes. It stays
     * null until the first reload, which therefore always fills the table.
     */
    private ExcludedVehicles currentExcludedVehicles = null;
    /**
     * Bottom half of the split pane, holding the remove button, the vehicle tree and the add
     * button. edit() shows or hides it.
     */
    private FlatPanel panelAddExlusions = null;
    
    /**
     * Bridges to the table, which is a local in initialise, so the listeners built in
     * getPanelAddExclusions can refresh it.
     */
    private Consumer<List<String>> reloadTableVehiclesConsumer;
    /**
     * Removes the table's selected identifiers from editInformation and refreshes the table. It is
     * run by the remove button.
     */
    private Runnable removeTableSelected = null;
    
    public PanelGeographicAreaInformation(Device device){
        this.device = device;
        initialise();
    }
    
    private void initialise(){
        FlatTitle title = new FlatTitle(Shared.getMessage("Detailed information"), 26);
        FlatTableVerticalFilter tableExcludedVehicles = new FlatTableVerticalFilter();
        // The single column shows toString of each row, which for identifier strings is the
        // identifier itself. The translated title is also the key for sorting and for the
        // renderer, so all three uses must match.
        tableExcludedVehicles.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Excluded vehicles"), "toString", 1.0f, false, true, SwingConstants.LEFT));
        tableExcludedVehicles.initialise();
        tableExcludedVehicles.tableData.properties.sortNameColumn = Shared.getMessage("Excluded vehicles");
        tableExcludedVehicles.tableData.properties.sortAscendent = true;
        tableExcludedVehicles.setFlatCellRender(Shared.getMessage("Excluded vehicles"), new MyFlatCellVehicleRenderer(tableExcludedVehicles));

        tableExcludedVehicles.allowEditing(false);
        tableExcludedVehicles.setEditable(false);
        
        reloadTableVehiclesConsumer = (vehicles) -> reloadTableData(tableExcludedVehicles,vehicles);
        
        removeTableSelected = () -> {
            // removeAll drops every element equal to a selected row, duplicates included. An empty
            // selection leaves the list unchanged.
            editInformation.lvehicleExclusion.removeAll(Arrays.asList(tableExcludedVehicles.getSelectedData()));
            // Passing the mutated list works because reloadTableData compares it against a copy
            // taken earlier, not against the same list object.
            reloadTableVehiclesConsumer.accept(editInformation.lvehicleExclusion);
        };
        
        // Must be built after both lambdas are assigned, since its button listeners run them.
        panelAddExlusions = getPanelAddExclusions();
        // Zero minimum sizes let the divider collapse either half completely.
        tableExcludedVehicles.setMinimumSize(new Dimension(0, 0));
        panelAddExlusions.setMinimumSize(new Dimension(0, 0));
        
        splitPaneRight = new FlatSplitPane(0);
        splitPaneRight.setOneTouchExpandable();
        // edit() sets the same half-and-half ratio again whenever the bottom panel is shown or
        // hidden.
        splitPaneRight.setDividerLocation(0.5);
        splitPaneRight.setTopComponent(tableExcludedVehicles);
        splitPaneRight.setBottomComponent(panelAddExlusions);
        
        this.setLayout(new BorderLayout());
        this.add(title,BorderLayout.NORTH);
        this.add(splitPaneRight,BorderLayout.CENTER);
    }
    
    // Only refreshes the table when the exclusion list has changed
    private void reloadTableData(FlatTableVerticalFilter table, List<String> excludedVehicles){
        // The wrapper copies the list, so later in-place edits to editInformation's list do not
        // alter the stored snapshot. Example: the table shows [A,B], and the user removes B in
        // place to give [A]. The new snapshot [A] differs from the stored [A,B], so the table
        // refreshes.
        ExcludedVehicles excluded = new ExcludedVehicles(excludedVehicles);
        if (currentExcludedVehicles == null || !currentExcludedVehicles.equals(excluded)){
            table.tableData.setData(excluded.getVehicles());
            table.repaint();
            currentExcludedVehicles = excluded;
        }
    }
    
    /**
     * Switches the panel to the given information object. Add and remove then mutate its
     * lvehicleExclusion directly, so the caller sees the edits.
     */
    public void reload(GeographicAreaInformation information) {
        editInformation = information;
        reloadTableVehiclesConsumer.accept(editInformation.lvehicleExclusion);
    }
    
    @Override
    public void reload(){
        // The device information must be a GeographicAreaInformation, or the cast throws.
        reloadTableVehiclesConsumer.accept(((GeographicAreaInformation)device.getDeviceInformation()).lvehicleExclusion);
    }

    @Override
    public void grants() {
        
    }

    @Override
    public void help() {
        
    }

    @Override
    public void timer() {
        // Each tick re-reads the device's own list. Thanks to the snapshot check, the table
        // changes only when that list differs from what is shown.
        reload();
    }

    @Override
    public void print() {
        
    }

    @Override
    public void edit(boolean value) {
        // Showing or hiding the add/remove panel is the only effect of edit mode here. The table
        // itself is never editable.
        panelAddExlusions.setVisible(value);
        splitPaneRight.setDividerLocation(0.5);
    }

    @Override
    public void selection() {
    
    }

    @Override
    public void deselection() {
        
    }

    private FlatPanel getPanelAddExclusions(){
        FlatPanel panel = new FlatPanel();
        FlatButton buttonRemoveExclusion = new FlatButton(Shared.getMessage("Remove selected exclusions"));
        buttonRemoveExclusion.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/001-garbage-bin.png"));
        buttonRemoveExclusion.addActionListener((evt) -> removeTableSelected.run());
        buttonRemoveExclusion.setPreferredSize(new Dimension(0, 40));
        buttonRemoveExclusion.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonRemoveExclusion.revalidate();

        FlatPanel panelAddExclusion = new FlatPanel();
        FlatButton buttonAddExclusion = new FlatButton(Shared.getMessage("Add exclusion"));
        buttonAddExclusion.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add-alt-24.png"));
        buttonAddExclusion.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonAddExclusion.revalidate();
        buttonAddExclusion.setEnabled(false);
        buttonAddExclusion.setPreferredSize(new Dimension(0, 35));

        FlatTreeObjects treeExclusions = new FlatTreeObjects("Vehicles");
        // Every Vehicle in the shared model becomes a tree node under its group, labelled with its
        // mnemonic. The tree is filled only here, once, when the panel is built.
        List<FlatTreeObject> objects = Shared.model.modelDevices.getDevices(Vehicle.class.getName()).stream().map((device) -> Vehicle.class.cast(device))
                .map((device) -> new FlatTreeObject(device, device.getGroup(), device.getDeviceInformation().mnemonic)).collect(Collectors.toList());
        treeExclusions.reload(objects);
        treeExclusions.tree.expandAll();
        // The add button is enabled only when at least one vehicle is selected in the tree
        treeExclusions.addListener(ArticSwingUtils.getTreeListenerSelected((selected) -> {
            boolean enableButton = false;
            // A null or empty selection, or one with no entry whose object is a Vehicle, leaves
            // the button disabled.
            if (selected != null && selected.size() > 0){
                List<FlatTreeObject> lPaths = selected.stream().map((obj) -> FlatTreeObject.class.cast(obj)).collect(Collectors.toList());
                if (lPaths.stream().anyMatch((obj) -> obj.getObject() instanceof Vehicle)){
                    enableButton = true;
                }
            }
            buttonAddExclusion.setEnabled(enableButton);
        }));
        
        buttonAddExclusion.addActionListener((evt) -> {
            List<Vehicle> selectedVehicles = treeExclusions.getSelectedInnerObjects().stream().filter((obj) -> obj instanceof Vehicle).map((obj) -> Vehicle.class.cast(obj))
                    .collect(Collectors.toList());

            // Only identifiers not yet in the list are added. Example: selecting A and B when A is
            // already excluded appends just B.
            selectedVehicles.stream().filter((veh) -> !editInformation.lvehicleExclusion.contains(veh.getIdentifier())).forEach((veh) -> editInformation.lvehicleExclusion.add(veh.getIdentifier()));
            reloadTableVehiclesConsumer.accept(editInformation.lvehicleExclusion);
        });
        panelAddExclusion.setLayout(new BorderLayout());
        panelAddExclusion.add(ArticSwingUtils.getPanelWithBorders(treeExclusions,ArticSwingUtils.Border.BOTTOM), BorderLayout.CENTER);
        panelAddExclusion.add(ArticSwingUtils.getPanelWithBorders(buttonAddExclusion,ArticSwingUtils.Border.TOP),BorderLayout.SOUTH);

        panel.setLayout(new BorderLayout());
        panel.add(ArticSwingUtils.getPanelWithBorders(buttonRemoveExclusion,ArticSwingUtils.Border.BOTTOM),BorderLayout.NORTH);
        panel.add(ArticSwingUtils.getPanelWithBorders(panelAddExclusion,ArticSwingUtils.Border.TOP),BorderLayout.CENTER);
        // Hidden until edit(true). The 300-pixel preferred height is the size this half requests.
        panel.setVisible(false);
        panel.setPreferredSize(new Dimension(0,300));
        return panel;
    }
    
    
    /**
     * Snapshot of an exclusion list whose equality compares serialized forms. A serialization
     * failure counts as unequal, which forces a table refresh.
     */
    private class ExcludedVehicles{
        private final List<?> lExcludedVehicles;

        public ExcludedVehicles(List<?> lExcludedVehicles) {
            this.lExcludedVehicles = new ArrayList<>(lExcludedVehicles);
        }

        @Override
        public boolean equals(Object obj) {
            try {
                return Serialization.equals(this, obj);
            } catch (SerializationException ex) {
                return false;
            }
        }
        
        @SuppressWarnings("unchecked")
        public List<Object> getVehicles(){
            // Returns the private copy itself, which becomes the table's data.
            return (List<Object>)lExcludedVehicles;
        }
    }
}
