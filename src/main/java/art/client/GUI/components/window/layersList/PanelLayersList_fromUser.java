/*
 * Builds a panel with a role table above a user table on the left and, on the right, a tab that
 * holds a PanelTablaLayersList. Picking roles lists their users, which come from
 * ControllerTransactions, and loads that role's layers into the tab when exactly one role is
 * picked. Picking a user loads that user's layers instead. edit(boolean) sets the editable flag
 * and adds or removes the Save menu button, and Save hands off to the layers panel. The
 * constructor must run initialise before the two table builders, because they fill panels created
 * there, and it calls reload last so the tables exist before data is set.
 */
package art.client.GUI.components.window.layersList;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.window.ArticWindow;
import art.client.controllers.ControllerTransactions;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.user.UserIdentification;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class PanelLayersList_fromUser extends ArticPanel {

    /**
     * splitV1 stacks the role and user tables top over bottom, and splitH1 puts that stack on the
     * left and the tab pane on the right.
     */
    private FlatSplitPane splitV1 = new FlatSplitPane(0);
    private FlatSplitPane splitH1 = new FlatSplitPane(1);
    private FlatPanel panelTableUserGroups = null;
    private FlatPanel panelTableUsers = null;

    private FlatTableVerticalFilter tableUserGroups;
    private FlatTableVerticalFilter tableUsers;

    /**
     * Holds the UserIdentification rows last loaded into the user table; reloadUsers clears and
     * refills it on each successful load.
     */
    private List<UserIdentification> recordsUserByGroup = new ArrayList<>();
    private PanelTablaLayersList panelTablaLayersList = null;

    private FlatButton buttonSave = null;
    private FlatButton buttonDelete = null;

    private FlatTabbedPane flatTabbedPane = null;

    //Variables
    private boolean editable = false;

    public PanelLayersList_fromUser(ArticWindow window) {
        super(window);
        initialise();
        initialiseButtons();
        initialiseTableUserGroups();
        initialiseTableUsers();

        reload();
    }

    private void initialise() {
        panelTablaLayersList = new PanelTablaLayersList(window);
        panelTableUserGroups = new FlatPanel();
        panelTableUsers = new FlatPanel();
        flatTabbedPane = new FlatTabbedPane();

        splitH1.setOneTouchExpandable();
        // The divider is placed as a fraction, so the left stack starts with about 30% of the
        // width, for example 300 px of a 1000 px panel.
        splitH1.setDividerLocation(0.3d);
        splitH1.setLeftComponent(splitV1);
        splitH1.setRightComponent(flatTabbedPane);

        // The 350 px preferred width gives the table stack a base width, while the zero sizes let
        // the split pane, not the children, decide the rest.
        splitV1.setPreferredSize(new Dimension(350, 0));
        flatTabbedPane.setPreferredSize(new Dimension(0, 0));

        flatTabbedPane.add(panelTablaLayersList, Shared.getMessage("User Layers"));

        splitV1.setOneTouchExpandable();
        splitV1.setDividerLocation(0.5d);
        splitV1.setTopComponent(panelTableUserGroups);
        splitV1.setBottomComponent(panelTableUsers);

        panelTableUserGroups.setPreferredSize(new Dimension(0, 0));
        panelTableUsers.setPreferredSize(new Dimension(0, 0));

        setLayout(new BorderLayout());
        add(splitH1, BorderLayout.CENTER);
    }

    private void initialiseButtons() {
        // Only Save is built here, and its width is taken from its label's string width. A click
        // hands off to panelTablaLayersList.save(), so saving rules live in that panel.
        buttonSave = new FlatButton(Shared.getMessage("&Save"));
        buttonSave.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
        buttonSave.setPreferredSize(new Dimension(buttonSave.getStringWidth(), 0));
        buttonSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                panelTablaLayersList.save();
            }
        });
    }

    private void initialiseTableUserGroups() {
        // Builds the "Rol" header and a one-column table whose rows are the plain String group
        // names set in reloadUserGroups, which is why the column's field is toString.
        panelTableUserGroups.setLayout(new BorderLayout());

        //Cabecera
        FlatLabel header = new FlatLabel(Shared.getMessage("Rol"));
        header.getLook().horizontalAlignment = SwingConstants.CENTER;
        header.revalidate();

        //panel cabecera
        FlatPanel panelHeader = new FlatPanel();
        panelHeader.setLayout(new BorderLayout());
        panelHeader.setPreferredSize(new Dimension(28, 28));
        panelHeader.setMatteBorder(0, 0, 1, 0);
        panelHeader.add(header, BorderLayout.CENTER);
        panelTableUserGroups.add(panelHeader, BorderLayout.NORTH);
        //tabla
        tableUserGroups = new FlatTableVerticalFilter("table.usergroups");
        TableDataColumn data = new TableDataColumn();
        data.editable = false;
        data.maxWidth = 9999;
        data.minWidth = 0;
        data.name = Shared.getMessage("Group");
        data.tooltip = Shared.getMessage("Group");
        data.visibility = true;
        data.widht = 0.15f;
        data.renderType = 0;
        data.editorType = 1;
        data.field = "toString";
        data.horizontalAlingment = SwingConstants.LEFT;
        tableUserGroups.tableData.addTableColumn(data);
        tableUserGroups.initialise();
        tableUserGroups.setMinimumSize(new Dimension(0, 0));
        tableUserGroups.setEditable(false);
        tableUserGroups.allowEditing(false);
        tableUserGroups.setNewable(false);
        // Multiple selection lets several roles be picked at once, and
        // MyFlatTableUserGroupListener passes all of them to reloadUsers.
        tableUserGroups.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        tableUserGroups.addFlatTableListener(new MyFlatTableUserGroupListener());
        panelTableUserGroups.add(tableUserGroups, BorderLayout.CENTER);
    }
    
    private void initialiseTableUsers() {
        // Builds the "User" header and a two-column table whose columns read the group and
        // username fields of the UserIdentification rows set in reloadUsers.
        panelTableUsers.setLayout(new BorderLayout());

        //Cabecera
        FlatLabel header = new FlatLabel(Shared.getMessage("User"));
        header.getLook().horizontalAlignment = SwingConstants.CENTER;
        header.revalidate();

        //panel cabecera
        FlatPanel panelHeader = new FlatPanel();
        panelHeader.setLayout(new BorderLayout());
        panelHeader.setPreferredSize(new Dimension(28, 28));
        panelHeader.setMatteBorder(0, 0, 1, 0);
        panelHeader.add(header, BorderLayout.CENTER);
        panelTableUsers.add(panelHeader, BorderLayout.NORTH);
        //tabla
        tableUsers = new FlatTableVerticalFilter("table.users");
        TableDataColumn data = new TableDataColumn();
        data.editable = false;
        data.maxWidth = 9999;
        data.minWidth = 0;
        data.name = Shared.getMessage("Group");
        data.tooltip = Shared.getMessage("Group");
        data.visibility = true;
        data.widht = 0.15f;
        data.renderType = 0;
        data.editorType = 1;
        data.field = "group";
        data.horizontalAlingment = SwingConstants.LEFT;
        tableUsers.tableData.addTableColumn(data);
        //tabla
        data = new TableDataColumn();
        data.editable = false;
        data.maxWidth = 9999;
        data.minWidth = 0;
        data.name = Shared.getMessage("User name");
        data.tooltip = Shared.getMessage("User name");
        data.visibility = true;
        data.widht = 0.15f;
        data.renderType = 0;
        data.editorType = 1;
        data.field = "username";
        data.horizontalAlingment = SwingConstants.LEFT;
        tableUsers.tableData.addTableColumn(data);
        tableUsers.initialise();
        tableUsers.setMinimumSize(new Dimension(0, 0));
        tableUsers.setEditable(false);
        tableUsers.allowEditing(false);
        tableUsers.setNewable(false);
        // Single selection keeps one row at most, so MyFlatTableUserListener can treat data[0] as
        // the chosen user.
        tableUsers.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tableUsers.addFlatTableListener(new MyFlatTableUserListener());
        panelTableUsers.add(tableUsers, BorderLayout.CENTER);
    }

    /**
     * Does nothing unless editable is set. Save is always offered, and Delete only while a user
     * row is selected. Any menu error is swallowed so a selection event never fails because of it.
     */
    public void seleccion(FlatButton... buttons) {
        if (editable) {
            try {
                window.addButtonMenu(buttonSave);
                if (tableUsers.getSelectedData().length > 0) {
                    window.addButtonMenu(buttonDelete);
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Removes exactly the buttons passed in from the window menu; errors are ignored, so removing
     * a button that was never added does no harm.
     */
    public void deseleccion(FlatButton... buttons) {
        try {
            window.removeComponentMenu(buttons);
        } catch (Exception ex) {
        }
    }

    /**
     * Refreshes both tables from the controller. The user table gets an empty group array, because
     * no role is selected after the group table is cleared.
     */
    @Override
    public void reload() {
        reloadUserGroups();
        reloadUsers(new String[0]);
    }

    /**
     * Looks up the controller registered under the ControllerTransactions class name. Selection is
     * cleared before setData so a stale selection does not point into the new rows. On any failure
     * the error is logged at INFO and the table keeps its old rows.
     */
    private void reloadUserGroups() {
        try {
            String[] groups = ((ControllerTransactions) Shared.model.getController(ControllerTransactions.class.getName())).getGroups();
            tableUserGroups.table.clearSelection();
            tableUserGroups.tableData.setData(groups);
            tableUserGroups.repaint();
        } catch (Exception ex) {
            Logger.getLogger(PanelLayersList_fromUser.class.getName()).log(Level.INFO, "", ex);
        }
    }
    
    /**
     * Loads the users of the given groups and replaces both recordsUserByGroup and the table rows.
     * Clearing the selection first means no user stays selected from the previous list. On failure
     * both keep their earlier contents.
     */
    private void reloadUsers(String[] lgroup) {
        try {
            UserIdentification[] luserIdentification = ((ControllerTransactions) Shared.model.getController(ControllerTransactions.class.getName())).getUsersIdentification(lgroup);
            recordsUserByGroup.clear();
            recordsUserByGroup.addAll(Arrays.asList(luserIdentification));
            tableUsers.table.clearSelection();
            tableUsers.tableData.setData(luserIdentification);
            tableUsers.repaint();
        } catch (Exception ex) {
            Logger.getLogger(PanelLayersList_fromUser.class.getName()).log(Level.INFO, "", ex);
        }
    }

    @Override
    public void grants() {
    }

    @Override
    public void print() {
    }

    @Override
    public void help() {
    }

    @Override
    public void timer() {
    }

    /**
     * The flag is stored before seleccion runs, because seleccion checks it. Turning editing off
     * removes both Save and Delete, and the layers panel is always told the new state.
     */
    @Override
    public void edit(boolean value) {
        editable = value;
        if (value) {
            seleccion();
        } else {
            deseleccion(buttonSave, buttonDelete);
        }
        panelTablaLayersList.edit(value);
    }

    @Override
    public void selection() {
    }

    @Override
    public void deselection() {
    }

    private class MyFlatTableUserGroupListener extends FlatTableListener {

        @Override
        public void doubleClick(Object[] data) {

        }

        /**
         * Arrays.copyOf into String[] throws ArrayStoreException if any selected row is not a
         * String, and that is caught and logged. Users are reloaded for every pick, but the layers
         * tab changes only for a single role. For example, with roles A and B both selected, users
         * of both are listed and the tab keeps what it showed before.
         */
        @Override
        public void selection(Object[] data) {
            try {
                String[] lgroup = Arrays.copyOf(data, data.length, String[].class);
                reloadUsers(lgroup);
                if (lgroup.length == 1) panelTablaLayersList.reload(lgroup[0]);
            } catch (Exception ex) {
                Logger.getLogger(PanelLayersList_fromUser.class.getName()).log(Level.INFO, "", ex);
            }
        }

        public void modified(Object data) {
        }

        public void add(int index) {
        }

        public void delete(Object[] data, KeyEvent evt) {
        }

        public void button(Object button, Object[] data) {
        }
    }
    
    private class MyFlatTableUserListener extends FlatTableListener {

        @Override
        public void doubleClick(Object[] data) {

        }

        /**
         * With a row selected, this calls getUsers for that single username with 0L, reloads the
         * layers tab for that username, and then runs seleccion so Save and Delete appear when
         * editing. An empty selection removes only Delete, and Save stays.
         */
        @Override
        public void selection(Object[] data) {
            try {
                if (data.length > 0) {
                    UserIdentification userIdentification = (UserIdentification)data[0];
                    ((ControllerTransactions) Shared.model.getController(ControllerTransactions.class.getName())).getUsers(new String[]{userIdentification.username}, 0L);
                    panelTablaLayersList.reload(userIdentification.username);
                    
                    seleccion();
                }else{
                    deseleccion(buttonDelete);
                }
                
            } catch (Exception ex) {
                Logger.getLogger(PanelLayersList_fromUser.MyFlatTableUserListener.class.getName()).log(Level.INFO, "", ex);
            }
        }

        public void modified(Object data) {
        }

        public void add(int index) {
        }

        public void delete(Object[] data, KeyEvent evt) {
        }

        public void button(Object button, Object[] data) {
        }
    }
}
