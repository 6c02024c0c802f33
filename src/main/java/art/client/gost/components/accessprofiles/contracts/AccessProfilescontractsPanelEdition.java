/*
 * Shows and edits one access contract through tabbed input tables, an observations box and two
 * server action buttons. A loaded contract is kept as `original`, and a Serialization clone of it
 * becomes `working`, which is the object the inputs are bound to. Each table builder registers a
 * refill callback in lTableReloads and an enable callback in lTableEdits. reloadSummary,
 * reloadContract and the NIF fill button run every refill against `working`, and edit runs every
 * enable toggle. The save button sends clones of `working` as new contracts, one per selected
 * location, and the update button sends `working` itself.
 */
package art.client.gost.components.accessprofiles.contracts;

import art.client.GUI.components.ArticFlatPanel;
import art.client.gost.Gost;
import art.client.gost.components.windows.WindowAccessProfiles;
import art.client.gost.interfaces.IGostPanel;
import art.client.gost.invokes.InvokesAccessProfiles;
import art.client.models.Shared;
import art.client.permissions.Components.FlatButtonPermissions;
import art.client.permissions.CustomPermission;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatScrollPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTextArea;
import art.library.gui.flat.FlatTextField;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.icons.FlatIcons;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.gost.access.AccessEnforcement;
import art.library.model.devices.gost.types.permissions.Access_Calendar;
import art.library.model.devices.gost.types.permissions.Access_Contract;
import art.library.model.devices.gost.types.permissions.Access_Contract_Address;
import art.library.model.devices.gost.types.permissions.Access_Contract_Contact;
import art.library.model.devices.gost.types.permissions.Access_Contract_Person;
import art.library.model.devices.gost.types.permissions.Access_Contract_Profile;
import art.library.model.devices.gost.types.permissions.Access_Contract_Summary;
import art.library.model.devices.gost.types.permissions.Access_Contract_Timestamps;
import art.library.model.devices.gost.types.permissions.Access_Contract_Vehicle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Stream;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * The class works with two copies of the contract: `original` is the baseline, and `working` is
 * what the inputs change. The device table's selection drives `working.profile.device`, which the
 * two buttons depend on.
 */
public class AccessProfilescontractsPanelEdition extends ArticFlatPanel implements IGostPanel {

    /**
     * `original` is only ever replaced, never edited. hasChanges compares it with `working`, so
     * any write into `original` would hide the user's changes.
     */
    private Access_Contract original, working;
    private FlatButton buttonSaveContract;
    private FlatButton buttonEditContract;
    /**
     * Refill callbacks run in the order they were registered: devices, person, contact, vehicle,
     * header, then observations. The header comes after the tabs because getTableHeader is called
     * once the tabs are built. Every caller in this class passes `working`.
     */
    private final List<Consumer<Access_Contract>> lTableReloads = new ArrayList<>();
    /**
     * Enable callbacks run in this order: save button, update button, person, contact, vehicle,
     * header, observations. Each one receives the edit flag.
     */
    private final List<Consumer<Boolean>> lTableEdits = new ArrayList<>();
    private FlatTextArea textAreaObservations;
    /**
     * Holds the last value passed to edit. setContract applies it again, so a newly loaded
     * contract opens in the same mode.
     */
    private boolean isEditing;
    private AccessProfilesContractsPaginationComponent paginationComponent;

    /**
     * Built by getTableDevices during initialise. Both buttons read its selection, and its
     * listener writes the chosen device into `working`.
     */
    private FlatTableVerticalFilter tableVerticalFilterDevices;

    public AccessProfilescontractsPanelEdition() {
        initialise();
    }

    /**
     * Fetches the full contract for a summary from the server. A null summary, or a fetch that
     * returns nothing, hides the panel and skips every refill. The inputs then keep the previous
     * contract's values, and `original` and `working` are both null.
     */
    public void reloadSummary(Access_Contract_Summary contract_summary) {
        setVisible(contract_summary != null);
        if (contract_summary == null) {
            return;
        }

        setContract(contract_summary);
        // setContract clears both copies when the fetch is empty, so this check is how that case
        // is detected.
        if (working == null) {
            setVisible(false);
            return;
        }

        lTableReloads.forEach(reload -> reload.accept(working));

    }

    /**
     * Shows a contract the caller already holds, without any server call. A null contract hides
     * the panel and leaves the fields as they were.
     */
    public void reloadContract(Access_Contract contract) {
        setVisible(contract != null);
        if (contract == null) {
            return;
        }

        // setContract applies the edit mode before the refills below run. Enable state is
        // therefore set while the inputs still show the previous contract.
        setContract(contract);

        lTableReloads.forEach(reload -> reload.accept(working));

    }

    public Access_Contract getWorkingContract() {
        return working;
    }

    public void setPaginationComponent(AccessProfilesContractsPaginationComponent paginationComponent) {
        this.paginationComponent = paginationComponent;
    }

    /**
     * Returns true only when both copies exist and Serialization.equals reports them as different.
     * Any exception thrown by the comparison is swallowed and treated as no change.
     */
    public boolean hasChanges() {
        if (original == null || working == null) {
            return false;
        }
        try {
            return !Serialization.equals(working, original);
        } catch (Exception ex) {

        }
        return false;
    }

    private void setContract(Access_Contract_Summary contract_summary) {
        // The call goes through the window's shared serverAccess. The NoException variant returns
        // an empty Optional rather than throwing, and that case clears both copies.
        Optional<Access_Contract> contract = InvokesAccessProfiles.getContractNoException(WindowAccessProfiles.serverAccess, contract_summary);
        if (contract.isPresent()) {
            setContract(contract.get());
        } else {
            original = null;
            working = null;
        }
    }

    private void setContract(Access_Contract contract) {
        original = contract;
        // Every reload binds the inputs to this clone, so typing changes `working` while
        // `original` stays as the baseline for hasChanges.
        working = (Access_Contract) Serialization.clone(original);
        // Runs before the caller's refills. If isEditing is true, `working` is now set, so edit's
        // guard passes and every input is enabled.
        edit(isEditing);
    }

    /**
     * Builds both buttons, the four tabs, the header, the observations box and the button row. The
     * builders have to run here because each one appends its callbacks to lTableReloads and
     * lTableEdits.
     */
    private void initialise() {

        // The button is created with a named permission under "Gost". The update button below uses
        // a separate permission.
        buttonSaveContract = new FlatButtonPermissions(new CustomPermission("Gost", "Create contracts"), Gost.getMessage("&Save as new contract"));
        buttonSaveContract.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonSaveContract.setIcon(FlatIcons.x24.SAVE.getURL());
        buttonSaveContract.addActionListener(this::saveContract);
        buttonSaveContract.revalidate();

        buttonEditContract = new FlatButtonPermissions(new CustomPermission("Gost", "Edit contracts"), Gost.getMessage("&Update contract"));
        buttonEditContract.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonEditContract.setIcon(FlatIcons.x24.CONTRACT_EDIT.getURL());
        buttonEditContract.addActionListener(this::updateContract);
        buttonEditContract.revalidate();

        // The update button is enabled only while editing and only if `working` has an identifier.
        // A contract without one can only be saved as new. In the edit(false) call at the end of
        // initialise, `en` is false, so the `&&` short-circuits and `working` is not read while it
        // is still null.
        lTableEdits.add((en) -> buttonSaveContract.setEnabled(en));
        lTableEdits.add((en) -> buttonEditContract.setEnabled(en && getWorkingContract().identifier != null));

        ArticFlatPanel panelTables = new ArticFlatPanel();
        FlatTabbedPane tabbedPane = new FlatTabbedPane();
        tabbedPane.allowTitleChange(false);
        // The tab builders run in this order, and their callbacks take the same order in both
        // lists.
        tabbedPane.addTab(Gost.getMessage("Location"), getTableDevices());
        tabbedPane.addTab(Gost.getMessage("Person data"), getTablePerson());
        tabbedPane.addTab(Gost.getMessage("Contact data"), getTableContactData());
        tabbedPane.addTab(Gost.getMessage("Vehicle"), getTableVehicle());
        // getTableHeader is called after the four tab builders, so its refill and enable callbacks
        // run after theirs.
        panelTables.setNorthComponent(getTableHeader().withBottomBorder());
        panelTables.setCenterComponent(ArticFlatPanel.getPanelWith(tabbedPane).withTopBorder());

        ArticFlatPanel panelOservations = new ArticFlatPanel();
        textAreaObservations = new FlatTextArea();
        textAreaObservations.setLineWrap(true);
        // The text area is bound again to the contract passed in on every reload, because each
        // load replaces `working` with a new clone.
        lTableReloads.add((contract) -> {
            textAreaObservations.setText(contract.observations);
            textAreaObservations.setField(contract, "observations");
        });
        lTableEdits.add((textAreaObservations::setEnabled));
        FlatScrollPane scrollPane = new FlatScrollPane(textAreaObservations);
        panelOservations.setCenterComponent(scrollPane);

        ArticFlatPanel panelButtons = new ArticFlatPanel();
        panelButtons.setLayout(new GridLayout(1, 2));
        panelButtons.add(ArticFlatPanel.getPanelWith(buttonSaveContract).withRightBorder());
        panelButtons.add(ArticFlatPanel.getPanelWith(buttonEditContract).withLeftBorder());
        // Sets the button row's minimum and preferred height to 40 pixels.
        panelButtons.setMinimumSize(new Dimension(0, 40));
        panelButtons.setPreferredSize(new Dimension(0, 40));

        setNorthComponent(panelTables.withBottomBorder());
        setCenterComponent(panelOservations.getPanelWithTitle(Gost.getMessage("Observations")).withTopAndBottomBorders());
        setSouthComponent(panelButtons.withTopBorder());

        // Starts read-only. `working` is still null here, and disabling does not need it.
        edit(false);

    }

    /**
     * Checks that at least one location is selected, then sends one addContract call per selected
     * location. Each call gets a fresh clone of `working` with profile.device set to that
     * location, so `working` itself is not changed. For example, selecting three rows produces
     * three calls and the plural toast. If a call throws partway through, the earlier contracts
     * have already been sent, and the exception message goes through Gost.getMessage into an error
     * toast.
     */
    private void saveContract(ActionEvent evt) {
        try {

            // With no selection, a warning toast is shown and no server call is made.
            if (tableVerticalFilterDevices.getSelectedData().length < 1) {
                FlatToast.showToast(SwingUtilities.getWindowAncestor(getRootPane()), Gost.getMessage("Select at least one location"), (byte) 1);
                return;
            }

            for (int i = 0; i < tableVerticalFilterDevices.getSelectedData().length; i++) {
                Device dev = (Device) tableVerticalFilterDevices.getSelectedData()[i];
                Access_Contract contractClone = (Access_Contract) Serialization.clone(working);
                // profile is not null here if a refill has run, because the header refill replaces
                // a null profile with an empty one.
                contractClone.profile.device = dev.getIdentifier();
                InvokesAccessProfiles.addContract(WindowAccessProfiles.serverAccess, contractClone);
            }

            FlatToast.showToast(SwingUtilities.getWindowAncestor(getRootPane()), tableVerticalFilterDevices.getSelectedData().length > 1 ? Gost.getMessage("Contracts added") : Gost.getMessage("Contract added"), (byte) 0);

        } catch (Exception ex) {
            FlatToast.showToast(SwingUtilities.getWindowAncestor(getRootPane()), Gost.getMessage(ex.getMessage()), (byte) 2);
        }
    }

    /**
     * Needs exactly one selected location. In that case the selection listener has already copied
     * the location into `working.profile.device`, and `working` is sent unchanged. Two or more
     * rows, or none, show a warning toast and send nothing.
     */
    private void updateContract(ActionEvent evt) {
        try {

            if (tableVerticalFilterDevices.getSelectedData().length > 1) {
                FlatToast.showToast(SwingUtilities.getWindowAncestor(getRootPane()), Gost.getMessage("Select only one location"), (byte) 1);
                return;
            }
            if (tableVerticalFilterDevices.getSelectedData().length == 0) {
                FlatToast.showToast(SwingUtilities.getWindowAncestor(getRootPane()), Gost.getMessage("Select at least one location"), (byte) 1);
                return;
            }

            InvokesAccessProfiles.updateContract(WindowAccessProfiles.serverAccess, getWorkingContract());
            FlatToast.showToast(SwingUtilities.getWindowAncestor(getRootPane()), Gost.getMessage("Contract modified"), (byte) 0);

        } catch (Exception ex) {
            FlatToast.showToast(SwingUtilities.getWindowAncestor(getRootPane()), Gost.getMessage(ex.getMessage()), (byte) 2);
        }
    }

    /**
     * Stores the flag before the guard, so a later setContract can apply it again. Enabling is
     * skipped while no contract is loaded, because the update button's toggle reads
     * `working.identifier`. Disabling always runs.
     */
    @Override
    public void edit(boolean value) {
        isEditing = value;
        if (value && getWorkingContract() == null) {
            return;
        }
        lTableEdits.forEach((tableEdit) -> tableEdit.accept(value));
    }

    /**
     * Builds the header rows: contract number, type, four timestamps, and the profile's
     * commencement, expiration and calendar. The date pickers and combos get listener objects that
     * hold this panel.
     */
    public ArticFlatPanel getTableHeader() {

        FlatDatePicker datePickerCommencement = new FlatDatePicker((byte) 0, 2, true, false);
        datePickerCommencement.addListener(new AccessProfilescontractsPanelEditionClosure(this, datePickerCommencement));

        FlatDatePicker datePickerExpiration = new FlatDatePicker((byte) 0, 2, true, false);
        datePickerExpiration.addListener(new AccessProfilescontractsPanelEditionClosure2(this, datePickerExpiration));

        FlatComboBox comboCalendar = new FlatComboBox();
        // A blank first entry lets the combo show "no calendar". The server's calendars follow it,
        // each wrapped in MyCalendarBean so the list shows names. The list is filled once, when
        // the panel is built, and an empty fetch leaves only the blank entry.
        comboCalendar.addItem(" ");
        comboCalendar.addItems(Stream.of(InvokesAccessProfiles.listCalendarsNoException(WindowAccessProfiles.serverAccess).orElse(new Access_Calendar[]{})).map((calendar) -> (new MyCalendarBean(calendar))).toArray());
        comboCalendar.addItemListener(new AccessProfilescontractsPanelEditionClosure3(this));

        FlatComboBox comboTypes = new FlatComboBox();
        // Contract types use the same blank-first pattern, as plain strings.
        comboTypes.addItem(" ");
        comboTypes.addItems(InvokesAccessProfiles.listContractTypesNoException(WindowAccessProfiles.serverAccess).orElse(new String[]{}));
        comboTypes.addItemListener(new AccessProfilescontractsPanelEditionClosure4(this));

        ArticFlatPanel panel = new ArticFlatPanel();
        FlatTableInput table = new FlatTableInput(125);
        table.addTextField(Gost.getMessage("Contract"), 24);
        table.addComponent(Gost.getMessage("Type"), comboTypes, 24);
        table.addTitle(Gost.getMessage("Timestamps"), 24);
        table.addTextField(Gost.getMessage("Creation"), 24);
        table.addTextField(Gost.getMessage("Renewal"), 24);
        table.addTextField(Gost.getMessage("Update"), 24);
        table.addTextField(Gost.getMessage("Unsubscribe"), 24);
        table.addTitle(Gost.getMessage("Profile"), 24);
        table.addComponent(Gost.getMessage("Commencement"), datePickerCommencement, 28);
        table.addComponent(Gost.getMessage("Expiration"), datePickerExpiration, 28);
        table.addComponent(Gost.getMessage("Calendar"), comboCalendar, 24);

        panel.setCenterComponent(table.getScrollPane());

        // The contract number and the four timestamp rows are not part of this toggle, so edit
        // mode leaves them as they were built. The date pickers are composites, so every child
        // component is switched.
        lTableEdits.add(en -> {

            comboCalendar.setEnabled(en);
            comboTypes.setEnabled(en);
            ArticSwingUtils.getAllComponents(datePickerCommencement).forEach((component) -> {
                component.setEnabled(en);
            });
            ArticSwingUtils.getAllComponents(datePickerExpiration).forEach((component) -> {
                component.setEnabled(en);
            });

        });
        // Clears every row, then fills the number, type, timestamps, dates and calendar. A null
        // timestamps or profile section is replaced on the contract by an empty object, so later
        // writes such as saveContract's profile.device assignment have a target.
        lTableReloads.add((access) -> {

            // Both combos return to the blank entry before the contract's values are applied. If
            // no calendar matches below, the blank entry stays selected.
            comboCalendar.setSelectedIndex(0);
            comboTypes.setSelectedIndex(0);
            comboTypes.setSelectedItem(access.type);
            // Every row is blanked before filling, so a value missing from this contract does not
            // keep the previous contract's text.
            table.getComponentsNames().forEach((name) -> table.setValue(name, ""));
            table.setValue(Gost.getMessage("Contract"), access.identifier != null ? String.valueOf(access.identifier) : "");

            if (access.timestamps != null) {
                table.setValue(Gost.getMessage("Creation"), ArticSwingUtils.DataMapping.getDateString(access.timestamps.creationTimestamp));
                table.setValue(Gost.getMessage("Renewal"), ArticSwingUtils.DataMapping.getDateString(access.timestamps.renewalTimestamp));
                table.setValue(Gost.getMessage("Update"), ArticSwingUtils.DataMapping.getDateString(access.timestamps.updateTimestamp));
                table.setValue(Gost.getMessage("Unsubscribe"), ArticSwingUtils.DataMapping.getDateString(access.timestamps.unsubscribeTimestamp));
            } else {
                access.timestamps = new Access_Contract_Timestamps();
            }
            if (access.profile != null) {

                datePickerCommencement.setTimestamp(access.profile.commencement);
                datePickerExpiration.setTimestamp(access.profile.expiration);

                // Index 0 is the blank entry, so calendars start at 1
                long calendar = access.profile.calendar;
                // The loop has no break, so if two calendars share the identifier, the last one
                // wins. For example, with entries blank, id 5 and id 9, and a profile calendar of
                // 9, index 2 is selected.
                for (int i = 1; i < comboCalendar.getItemCount(); i++) {
                    if (MyCalendarBean.class.cast(comboCalendar.getItemAt(i)).calendar.identifier == calendar) {
                        comboCalendar.setSelectedIndex(i);
                    }
                }
            } else {
                access.profile = new Access_Contract_Profile();
            }

        });

        return panel;

    }

    /**
     * Holds the person and representative rows. The representative labels reuse the same messages
     * with a trailing space, because the table addresses rows by label and each row needs a
     * distinct one.
     */
    private ArticFlatPanel getTablePerson() {

        // The person's NIF/CIF row is this composite component, not a plain text field. Its inner
        // text field is therefore filled, enabled and bound directly rather than through the
        // table.
        MyNifAutocompleteComponent autocompleteComponent = new MyNifAutocompleteComponent();

        ArticFlatPanel panel = new ArticFlatPanel();
        FlatTableInput table = new FlatTableInput(125);

        table.addTitle(Gost.getMessage("Person"), 24);
        table.addComponent(Gost.getMessage("NIF/CIF"), autocompleteComponent, 24);
        table.addTextField(Gost.getMessage("Name"), 24);
        table.addTextField(Gost.getMessage("Surnames"), 24);
        table.addTitle(Gost.getMessage("Representative"), 24);
        table.addTextField(Gost.getMessage("NIF/CIF") + " ", 24);
        table.addTextField(Gost.getMessage("Name") + " ", 24);
        table.addTextField(Gost.getMessage("Surnames") + " ", 24);

        panel.setCenterComponent(table.getScrollPane());

        lTableEdits.add(en -> {

            autocompleteComponent.buttonFillNif.setEnabled(en);
            autocompleteComponent.textFieldNif.setEnabled(en);

            table.getComponentValue(Gost.getMessage("Name")).setEnabled(en);
            table.getComponentValue(Gost.getMessage("Surnames")).setEnabled(en);

            table.getComponentValue(Gost.getMessage("NIF/CIF") + " ").setEnabled(en);
            table.getComponentValue(Gost.getMessage("Name") + " ").setEnabled(en);
            table.getComponentValue(Gost.getMessage("Surnames") + " ").setEnabled(en);

        });
        lTableReloads.add((access) -> {

            // Cleared on its own, because this field lives in the autocomplete component and not
            // in a table text field.
            autocompleteComponent.textFieldNif.setText("");
            table.getComponentsNames().forEach((name) -> table.setValue(name, ""));

            if (access.person != null) {
                table.setValue(Gost.getMessage("Name"), access.person.name);
                table.setValue(Gost.getMessage("Surnames"), access.person.surnames);
                autocompleteComponent.textFieldNif.setText(access.person.nifcif);
            } else {
                // A missing section becomes an empty object on the contract, so the setField calls
                // below always receive a non-null target.
                access.person = new Access_Contract_Person();
            }

            if (access.representative != null) {
                table.setValue(Gost.getMessage("Name") + " ", access.representative.name);
                table.setValue(Gost.getMessage("Surnames") + " ", access.representative.surnames);
                table.setValue(Gost.getMessage("NIF/CIF") + " ", access.representative.nifcif);
            } else {
                access.representative = new Access_Contract_Person();
            }

            // Binding runs after the null checks on every reload, so each new `working` clone and
            // each section the fill button copies in gets bound.
            autocompleteComponent.textFieldNif.setField(access.person, "nifcif");
            table.setField(Gost.getMessage("Name"), access.person, "name");
            table.setField(Gost.getMessage("Surnames"), access.person, "surnames");
            table.setField(Gost.getMessage("Name") + " ", access.representative, "name");
            table.setField(Gost.getMessage("Surnames") + " ", access.representative, "surnames");
            table.setField(Gost.getMessage("NIF/CIF") + " ", access.representative, "nifcif");

        });

        return panel;

    }

    /**
     * Holds the contact and address rows, using the same clear, fill, replace-null and bind
     * sequence as the person table.
     */
    private ArticFlatPanel getTableContactData() {

        ArticFlatPanel panel = new ArticFlatPanel();
        FlatTableInput table = new FlatTableInput(150);

        table.addTitle(Gost.getMessage("Contact"), 24);
        table.addTextField(Gost.getMessage("Phone number 1"), 24);
        table.addTextField(Gost.getMessage("Phone number 2"), 24);
        table.addTextField(Gost.getMessage("email 1"), 24);
        table.addTextField(Gost.getMessage("email 2"), 24);
        table.addTitle(Gost.getMessage("Address"), 24);
        table.addTextField(Gost.getMessage("Address"), 24);
        table.addTextField(Gost.getMessage("Number"), 24);
        table.addTextField(Gost.getMessage("Floor"), 24);
        table.addTextField(Gost.getMessage("City"), 24);
        table.addTextField(Gost.getMessage("State"), 24);
        table.addTextField(Gost.getMessage("Country"), 24);
        table.addTextField(Gost.getMessage("Postal code"), 24);

        lTableEdits.add(en -> {
            table.getComponentValue(Gost.getMessage("Phone number 1")).setEnabled(en);
            table.getComponentValue(Gost.getMessage("Phone number 2")).setEnabled(en);
            table.getComponentValue(Gost.getMessage("email 1")).setEnabled(en);
            table.getComponentValue(Gost.getMessage("email 2")).setEnabled(en);
            table.getComponentValue(Gost.getMessage("Address")).setEnabled(en);
            table.getComponentValue(Gost.getMessage("Number")).setEnabled(en);
            table.getComponentValue(Gost.getMessage("Floor")).setEnabled(en);
            table.getComponentValue(Gost.getMessage("City")).setEnabled(en);
            table.getComponentValue(Gost.getMessage("State")).setEnabled(en);
            table.getComponentValue(Gost.getMessage("Country")).setEnabled(en);
            table.getComponentValue(Gost.getMessage("Postal code")).setEnabled(en);
        });
        lTableReloads.add((access) -> {

            // Clears every row, so a contract with no contact or address section shows empty
            // fields instead of stale ones.
            table.getComponentsNames().forEach((name) -> table.setValue(name, ""));

            if (access.contact != null) {
                table.setValue(Gost.getMessage("Phone number 1"), access.contact.phoneNumber1);
                table.setValue(Gost.getMessage("Phone number 2"), access.contact.phoneNumber2);
                table.setValue(Gost.getMessage("email 1"), access.contact.email1);
                table.setValue(Gost.getMessage("email 2"), access.contact.email2);
            } else {
                access.contact = new Access_Contract_Contact();
            }

            if (access.address != null) {
                table.setValue(Gost.getMessage("Address"), access.address.address);
                table.setValue(Gost.getMessage("Number"), access.address.number);
                table.setValue(Gost.getMessage("Floor"), access.address.floor);
                table.setValue(Gost.getMessage("City"), access.address.city);
                table.setValue(Gost.getMessage("State"), access.address.state);
                table.setValue(Gost.getMessage("Country"), access.address.country);
                table.setValue(Gost.getMessage("Postal code"), access.address.postalCode);
            } else {
                access.address = new Access_Contract_Address();
            }

            table.setField(Gost.getMessage("Phone number 1"), access.contact, "phoneNumber1");
            table.setField(Gost.getMessage("Phone number 2"), access.contact, "phoneNumber2");
            table.setField(Gost.getMessage("email 1"), access.contact, "email1");
            table.setField(Gost.getMessage("email 2"), access.contact, "email2");
            table.setField(Gost.getMessage("Address"), access.address, "address");
            table.setField(Gost.getMessage("Number"), access.address, "number");
            table.setField(Gost.getMessage("Floor"), access.address, "floor");
            table.setField(Gost.getMessage("City"), access.address, "city");
            table.setField(Gost.getMessage("State"), access.address, "state");
            table.setField(Gost.getMessage("Country"), access.address, "country");
            table.setField(Gost.getMessage("Postal code"), access.address, "postalCode");

        });

        panel.setCenterComponent(table.getScrollPane());
        // The preferred height follows the table's own height plus one pixel, and the width is
        // left to the layout.
        panel.setPreferredSize(new Dimension(0, table.getDimensionHeight() + 1));

        return panel;

    }

    /**
     * Holds the vehicle rows, with the same clear, fill, replace-null and bind sequence. A null
     * vehicle section becomes an empty object before binding.
     */
    private ArticFlatPanel getTableVehicle() {

        ArticFlatPanel panel = new ArticFlatPanel();
        FlatTableInput table = new FlatTableInput(125);

        table.addTitle(Gost.getMessage("Vehicle"), 24);
        table.addTextField(Gost.getMessage("Plate"), 24);
        table.addTextField(Gost.getMessage("Plate color"), 24);
        table.addTextField(Gost.getMessage("Brand"), 24);
        table.addTextField(Gost.getMessage("Model"), 24);
        table.addTextField(Gost.getMessage("Color"), 24);
        table.addTextField(Gost.getMessage("Year"), 24);

        lTableEdits.add(en -> {
            table.getComponentValue(Gost.getMessage("Plate")).setEnabled(en);
            table.getComponentValue(Gost.getMessage("Plate color")).setEnabled(en);
            table.getComponentValue(Gost.getMessage("Brand")).setEnabled(en);
            table.getComponentValue(Gost.getMessage("Model")).setEnabled(en);
            table.getComponentValue(Gost.getMessage("Color")).setEnabled(en);
            table.getComponentValue(Gost.getMessage("Year")).setEnabled(en);
        });
        lTableReloads.add((access) -> {

            table.getComponentsNames().forEach((name) -> table.setValue(name, ""));

            if (access.vehicle != null) {
                table.setValue(Gost.getMessage("Plate"), access.vehicle.plate);
                table.setValue(Gost.getMessage("Plate color"), access.vehicle.plateColor);
                table.setValue(Gost.getMessage("Brand"), access.vehicle.brand);
                table.setValue(Gost.getMessage("Model"), access.vehicle.model);
                table.setValue(Gost.getMessage("Color"), access.vehicle.color);
                table.setValue(Gost.getMessage("Year"), access.vehicle.year);
            } else {
                access.vehicle = new Access_Contract_Vehicle();
            }

            table.setField(Gost.getMessage("Plate"), access.vehicle, "plate");
            table.setField(Gost.getMessage("Plate color"), access.vehicle, "plateColor");
            table.setField(Gost.getMessage("Brand"), access.vehicle, "brand");
            table.setField(Gost.getMessage("Model"), access.vehicle, "model");
            table.setField(Gost.getMessage("Color"), access.vehicle, "color");
            table.setField(Gost.getMessage("Year"), access.vehicle, "year");

        });

        panel.setCenterComponent(table.getScrollPane());

        return panel;

    }

    /**
     * Lists the devices that the shared model reads for the AccessEnforcement class. Multi-row
     * selection is allowed so saveContract can create one contract per location.
     */
    private ArticFlatPanel getTableDevices() {

        ArticFlatPanel panel = new ArticFlatPanel();
        tableVerticalFilterDevices = new FlatTableVerticalFilter();
        tableVerticalFilterDevices.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Location"), "toString", 1f, false, true, SwingConstants.LEFT));
        tableVerticalFilterDevices.initialise();

        tableVerticalFilterDevices.tableData.properties.sortNameColumn = Shared.getMessage("Selected routes");
        tableVerticalFilterDevices.tableData.properties.sortAscendent = true;
        tableVerticalFilterDevices.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        tableVerticalFilterDevices.setEditable(false);
        tableVerticalFilterDevices.allowEditing(false);
        // Keeps `working.profile.device` in step with the selection. Exactly one row sets its
        // identifier, and zero or several rows clear it. For example, selecting two rows leaves
        // device null, and updateContract then refuses to send.
        tableVerticalFilterDevices.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection((result) -> {
            if (result.length == 1) {
                working.profile.device = Device.class.cast(result[0]).getIdentifier();
            } else {
                working.profile.device = null;
            }
        }));

        lTableReloads.add((contract) -> {
            // The device list is loaded again from the shared model on every refill. If the
            // contract names a device that the model still knows, that device is selected.
            tableVerticalFilterDevices.tableData.setData(Shared.model.modelDevices.getDevicesListRead(AccessEnforcement.class.getName()).toArray());
            if (contract.profile != null && contract.profile.device != null) {
                Device d = Shared.model.modelDevices.getDevice(contract.profile.device);
                if (d != null) {
                    tableVerticalFilterDevices.setSelectedObjects(new Object[]{d});
                }
            }

        });

        panel.setCenterComponent(tableVerticalFilterDevices);
        panel.setPreferredSize(new Dimension(0, 250));

        return panel;

    }

    /**
     * Gives a device's display text for an identifier, or an empty string when the shared model
     * has no such device.
     */
    private String getDeviceName(String identifier) {
        Device d = Shared.model.modelDevices.getDevice(identifier);
        return d != null ? d.toString() : "";
    }

    /**
     * Combines the NIF/CIF text field with a button that pulls data from the last contract the
     * server returns for `working`. Both parts are public so the person table's callbacks can
     * fill, bind and toggle them.
     */
    private class MyNifAutocompleteComponent extends FlatPanel {

        public final FlatTextField textFieldNif = new FlatTextField();
        public final FlatButton buttonFillNif = new FlatButton();

        public MyNifAutocompleteComponent() {
            initialise();
        }

        private void initialise() {

            buttonFillNif.getLook().horizontalAlignment = SwingConstants.CENTER;
            buttonFillNif.setIcon(FlatIcons.x16.CONTRACT.getURL());
            buttonFillNif.revalidate();
            buttonFillNif.addActionListener((evt) -> {

                // If the server returns a contract, only its non-null person, representative,
                // address, contact and vehicle sections are copied into `working`. The type,
                // profile and observations are not touched. The sections are assigned directly, so
                // `working` then shares those objects with the fetched contract. An empty result
                // changes nothing.
                Optional<Access_Contract> lastContractOpt = InvokesAccessProfiles.getLastContractNoException(WindowAccessProfiles.serverAccess, working);
                if (lastContractOpt.isPresent()) {

                    if (lastContractOpt.get().person != null) {
                        working.person = lastContractOpt.get().person;
                    }
                    if (lastContractOpt.get().representative != null) {
                        working.representative = lastContractOpt.get().representative;
                    }

                    if (lastContractOpt.get().address != null) {
                        working.address = lastContractOpt.get().address;
                    }

                    if (lastContractOpt.get().contact != null) {
                        working.contact = lastContractOpt.get().contact;
                    }

                    if (lastContractOpt.get().vehicle != null) {
                        working.vehicle = lastContractOpt.get().vehicle;
                    }

                    // Running every refill shows the copied values and binds the inputs to the
                    // newly assigned section objects.
                    lTableReloads.forEach((reload) -> reload.accept(working));
                }

            });

            textFieldNif.getLook().border = false;
            textFieldNif.revalidate();

            ArticFlatPanel panel = new ArticFlatPanel();
            panel.setCenterComponent(ArticFlatPanel.getPanelWith(textFieldNif).withRightBorder());
            panel.setEastComponent(ArticFlatPanel.getPanelWith(buttonFillNif).withLeftBorder());

            setLayout(new BorderLayout());

            add(panel);
            revalidate();
            repaint();

        }

    }

    /**
     * A combo entry that holds one calendar. toString supplies the name shown in the list, and the
     * header refill matches entries by `calendar.identifier`.
     */
    class MyCalendarBean {

        public final Access_Calendar calendar;

        public MyCalendarBean(Access_Calendar calendar) {
            this.calendar = calendar;
        }

        @Override
        public String toString() {
            return calendar.name;
        }

    }

    /**
     * Selection hooks from IGostPanel, which are no-ops in this panel.
     */
    @Override
    public void selected() {

    }

    @Override
    public void deselected() {

    }

}
