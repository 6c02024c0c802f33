/*
 * Shows contract summaries in a sortable, filterable multi-row table and manages the toolbar
 * actions that work on them. Choosing exactly one row loads that summary into the edition panel;
 * choosing none or several clears it. The Edit toggle switches the edition panel into edit mode
 * and shows the new, enable and disable buttons. Enable and disable call the server once per
 * selected row, report the outcome in a toast, and then ask the pagination component, if one was
 * set, to reload the current page. The toolbar buttons live in the enclosing window's menu and are
 * added on selected() and removed on deselected().
 */
package art.client.gost.components.accessprofiles.contracts;

import art.client.GUI.components.ArticFlatPanel;
import art.client.gost.Gost;
import art.client.gost.components.windows.WindowAccessProfiles;
import art.client.gost.interfaces.IGostPanel;
import art.client.gost.invokes.InvokesAccessProfiles;
import art.client.models.Shared;
import art.client.permissions.Components.FlatButtonPermissions;
import art.client.permissions.Components.FlatToggleButtonPermissions;
import art.client.permissions.CustomPermission;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.icons.FlatIcons;
import art.library.model.devices.Device;
import art.library.model.devices.gost.types.permissions.Access_Contract;
import art.library.model.devices.gost.types.permissions.Access_Contract_Profile;
import art.library.model.devices.gost.types.permissions.Access_Contract_Summary;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class AccessProfilesContractSummaryTable extends ArticFlatPanel implements IGostPanel {

    private final FlatTableVerticalFilter table = new FlatTableVerticalFilter();
    /**
     * Stays null until setPaginationComponent is called; the enable and disable actions skip the
     * page reload while it is null.
     */
    private AccessProfilesContractsPaginationComponent paginationComponent;
    /**
     * Set after construction through setPanelEdition, so code running inside the constructor sees
     * it as null.
     */
    private AccessProfilescontractsPanelEdition panelEdition;

    private FlatButton buttonNewContract;
    private FlatButton buttonEnableContract;
    private FlatButton buttonDisableContract;
    private FlatToggleButton buttonEdit;

    public AccessProfilesContractSummaryTable() {
        initialise();
    }

    public void setPaginationComponent(AccessProfilesContractsPaginationComponent paginationComponent) {
        this.paginationComponent = paginationComponent;
    }

    private void initialise() {

        // Each action button is built with a named permission, so it is tied to that right; the
        // ampersand in each label marks the mnemonic letter.
        buttonNewContract = new FlatButtonPermissions(new CustomPermission("Gost", "Create contracts"), Gost.getMessage("&New contract"));
        buttonNewContract.setIcon(FlatIcons.x24.CONTRACT_ADD.getURL());
        buttonNewContract.getLook().horizontalAlignment = 0;
        buttonNewContract.revalidate();
        buttonNewContract.addActionListener(this::createNewContract);

        buttonDisableContract = new FlatButtonPermissions(new CustomPermission("Gost", "Disable contracts"), Gost.getMessage("&Disable contract"));
        buttonDisableContract.setIcon(FlatIcons.x24.CONTRACT_DISABLE.getURL());
        buttonDisableContract.getLook().horizontalAlignment = 0;
        buttonDisableContract.revalidate();
        buttonDisableContract.addActionListener(this::disableContract);

        buttonEnableContract = new FlatButtonPermissions(new CustomPermission("Gost", "Enable contracts"), Gost.getMessage("&Enable contract"));
        buttonEnableContract.setIcon(FlatIcons.x24.CONTRACT_ENABLE.getURL());
        buttonEnableContract.getLook().horizontalAlignment = 0;
        buttonEnableContract.revalidate();
        buttonEnableContract.addActionListener(this::enableContract);

        buttonEdit = new FlatToggleButtonPermissions(Gost.getMessage("&Edit"), new CustomPermission("Gost", "Edit contracts"));
        buttonEdit.setIcon(FlatIcons.x24.EDIT.getURL());
        buttonEdit.getLook().horizontalAlignment = 0;
        buttonEdit.revalidate();
        buttonEdit.addActionListener(evt -> {
            edit(buttonEdit.isSelected());
        });

        // The first four columns name a getter on this object, so those private methods below must
        // keep these names; the remaining columns name summary fields directly.
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Type"), this, "getType", 2f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("NIF/CIF"), this, "getNifcif", 2f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Location"), this, "getDevice", 2f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Plate"), this, "getPlate", 2f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Calendar"), "calendarName", 2f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Gost.getMessage("Commencement"), "commencement", 2f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Gost.getMessage("Expiration"), "expiration", 2f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Gost.getMessage("Unsubscribe"), "unsubscribe", 2f, false, true, SwingConstants.LEFT));

        table.initialise();
        table.addFlatTableListener(new MyFlatTableListener());

        // The sort column is chosen by header text, so this must be the same translated string
        // used for the Plate column header.
        table.tableData.properties.sortNameColumn = Gost.getMessage("Plate");
        table.tableData.properties.sortAscendent = true;
        table.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.setMinimumSize(new Dimension(250, 0));
        table.allowEditing(false);
        table.setEditable(true);
        table.revalidate();
        table.repaint();

        // Starts in read mode with the action buttons hidden; panelEdition is still null here, so
        // only the buttons change.
        edit(false);

        setCenterComponent(table);

    }

    @Override
    public void edit(boolean value) {
        // Null check is needed because the constructor calls edit before any edition panel is
        // attached.
        if (panelEdition != null) {
            panelEdition.edit(value);
        }
        buttonNewContract.setVisible(value);
        buttonEnableContract.setVisible(value);
        buttonDisableContract.setVisible(value);
    }

    private void createNewContract(ActionEvent evt) {
        // Clears the row selection so the blank contract is not shown alongside a selected
        // summary.
        table.clearSelection();
        Access_Contract contract = new Access_Contract();
        contract.profile = new Access_Contract_Profile();
        // A new contract starts with commencement and expiration both set to the current time,
        // leaving the range for the user to change.
        contract.profile.commencement = System.currentTimeMillis();
        contract.profile.expiration = System.currentTimeMillis();
        panelEdition.reloadContract(contract);
    }

    private void disableContract(ActionEvent evt) {

        try {

            // Returning from inside the try also skips the page reload below, so an empty
            // selection changes nothing on screen.
            if (table.getSelectedData().length < 1) {
                return;
            }

            // One server call per selected row; if a call throws, rows already sent stay disabled
            // and the rest are not sent.
            for (Object obj : table.getSelectedData()) {
                InvokesAccessProfiles.setContractSubscription(WindowAccessProfiles.serverAccess, (Access_Contract_Summary) Access_Contract_Summary.class.cast(obj), false);
            }

            // Two or more selected rows give the plural message, one row the singular.
            String toastText = table.getSelectedData().length > 1 ? Gost.getMessage("Contracts disabled") : Gost.getMessage("Contract disabled");
            FlatToast.showToast(SwingUtilities.getWindowAncestor(getRootPane()), toastText, (byte) 0);

        } catch (Exception ex) {
            // A failure shows the exception message as a toast of a different kind (2 instead of 0
            // for success).
            FlatToast.showToast(SwingUtilities.getWindowAncestor(getRootPane()), ex.getMessage(), (byte) 2);
        }

        // Runs after success and after a failure, so the page shows whatever state the server now
        // holds.
        if (paginationComponent != null) {
            paginationComponent.reloadCurrentPage();
        }
    }

    private void enableContract(ActionEvent evt) {

        try {

            // Same flow as disableContract, sending true instead of false: an empty selection
            // returns without a reload, and a failure part-way leaves earlier rows enabled.
            if (table.getSelectedData().length < 1) {
                return;
            }

            for (Object obj : table.getSelectedData()) {
                InvokesAccessProfiles.setContractSubscription(WindowAccessProfiles.serverAccess, (Access_Contract_Summary) Access_Contract_Summary.class.cast(obj), true);
            }

            String toastText = table.getSelectedData().length > 1 ? Gost.getMessage("Contracts enabled") : Gost.getMessage("Contract enabled");
            FlatToast.showToast(SwingUtilities.getWindowAncestor(getRootPane()), toastText, (byte) 0);

        } catch (Exception ex) {
            FlatToast.showToast(SwingUtilities.getWindowAncestor(getRootPane()), ex.getMessage(), (byte) 2);
        }

        if (paginationComponent != null) {
            paginationComponent.reloadCurrentPage();
        }
    }

    public void setPanelEdition(AccessProfilescontractsPanelEdition panelEdition) {
        this.panelEdition = panelEdition;
    }

    public void reload(List<Access_Contract_Summary> lSummary) {
        // Converts the list to an array and shows it the same way as the array overload.
        reload(lSummary.toArray(new Access_Contract_Summary[]{}));
    }

    public void reload(Access_Contract_Summary[] lSummary) {
        // Replaces the whole table content with the given page of summaries.
        table.tableData.setData(lSummary);
        table.repaint();
    }

    private String getType(Object obj) {
        Access_Contract_Summary summary = (Access_Contract_Summary) Access_Contract_Summary.class.cast(obj);
        return summary.type;
    }

    private String getNifcif(Object obj) {
        Access_Contract_Summary summary = (Access_Contract_Summary) Access_Contract_Summary.class.cast(obj);
        return summary.nifcif;
    }

    private String getDevice(Object obj) {
        Access_Contract_Summary summary = (Access_Contract_Summary) Access_Contract_Summary.class.cast(obj);
        Device d = Shared.model.modelDevices.getDevice(summary.device);
        // Shows the device's own text when the shared device model knows the identifier, otherwise
        // the raw identifier from the summary.
        return d != null ? d.toString() : summary.device;
    }

    private String getPlate(Object obj) {
        Access_Contract_Summary summary = (Access_Contract_Summary) Access_Contract_Summary.class.cast(obj);
        return summary.plate;
    }

    @Override
    public void selected() {
        // Removing first keeps a second call from adding the buttons twice.
        deselected();

        Window w = SwingUtilities.getWindowAncestor(this);
        // Before the panel is placed in a window there is no ancestor and nothing is added; a
        // window that is not a FlatWindow makes the cast throw.
        if (w != null) {
            FlatWindow fw = (FlatWindow) FlatWindow.class.cast(w);
            fw.addButtonSeparator();
            // The Edit toggle and the three action buttons go into separate groups, each preceded
            // by a separator.
            fw.addButtonMenu(new FlatToggleButton[]{buttonEdit});
            fw.addButtonSeparator();
            fw.addButtonMenu(new FlatButton[]{buttonNewContract, buttonEnableContract, buttonDisableContract});
        }
    }

    @Override
    public void deselected() {
        Window w = SwingUtilities.getWindowAncestor(this);
        if (w != null) {
            FlatWindow fw = (FlatWindow) FlatWindow.class.cast(w);
            fw.removeComponentMenu(new Component[]{buttonEdit, buttonNewContract, buttonEnableContract, buttonDisableContract});
        }
    }

    private class MyFlatTableListener extends FlatTableListener {

        @Override
        public void doubleClick(Object[] objects) {

        }

        @Override
        public void selection(Object[] objects) {

            if (panelEdition == null) {
                return;
            }

            // Only a single-row selection is editable; no rows, several rows or a null array pass
            // null so the edition panel clears.
            if (objects != null && objects.length == 1) {
                panelEdition.reloadSummary((Access_Contract_Summary) objects[0]);
            } else {
                panelEdition.reloadSummary(null);
            }
        }

        public void modified(Object object) {

        }

        public void add(int index) {

        }

        public void delete(Object[] objects, KeyEvent evt) {

        }

        public void button(Object source, Object[] objects) {

        }

    }

}
