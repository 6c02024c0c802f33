/*
 * Builds a Swing panel of contract search criteria and sort choices, and turns them into a
 * condition string and an order clause for a pagination component. The constructor lays out one
 * input table of filter rows keyed by the FILTER enum, a sort table built from ORDER_BY, and a
 * list button. Pressing the button reads every row through the FILTER accessors, joins the
 * non-empty fragments into one condition, and hands it with the current sortFilter to the
 * pagination component before asking it to prepare its query. Combo contents are loaded once, at
 * construction, and the sort panel rewrites the shared sortFilter field whenever a sort box
 * changes.
 */
package art.client.gost.components.accessprofiles.contracts;

import art.client.GUI.components.ArticFlatPanel;
import art.client.gost.Gost;
import art.client.gost.components.windows.WindowAccessProfiles;
import art.client.gost.invokes.InvokesAccessProfiles;
import art.client.models.Shared;
import art.client.permissions.Components.FlatSyncButtonPermissions;
import art.client.permissions.CustomPermission;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTextField;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.Device;
import art.library.model.devices.gost.access.AccessEnforcement;
import art.library.model.devices.gost.types.permissions.Access_Calendar;
import art.library.utils.resources.Resources;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import javax.swing.JComponent;

public class AccessProfilesContractsFilterComponent extends ArticFlatPanel{

    /**
     * Shared formatter for every date written into the condition text. Its pattern is looked up
     * through the message catalogue using the literal pattern as the key.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat(Gost.getMessage("dd-MM-yyyy HH:mm"));
    
    /**
     * Holds every filter row. Rows are found again by their translated label through the FILTER
     * accessors, so it must be filled before any get...Filter method runs.
     */
    private FlatTableInput tableInput;  

    /**
     * Receives the built filter and order on each list request. The constructor rejects null so
     * downloadData never has to check it.
     */
    private final AccessProfilesContractsPaginationComponent paginationComponent;

    public AccessProfilesContractsFilterComponent(AccessProfilesContractsPaginationComponent paginationComponent){
        Objects.requireNonNull(paginationComponent);
        this.paginationComponent = paginationComponent;

        initialise();
    }

    /**
     * Builds every filter widget, registers each one as a table row, wires the Active/Inactive
     * exclusion, then places the filter table, the sort panel and the list button in the north,
     * center and south areas.
     */
    private void initialise() {
        //TABLEs
            ArticFlatPanel panel_tables=new ArticFlatPanel();


            //FILTERs
            // Types
                FlatComboBox comboTypes = new FlatComboBox();
                // A blank first entry keeps index 0 as "no choice". getTypeFilter, getDeviceFilter
                // and getCalendarFilter rely on that index to skip their fragment.
                comboTypes.addItem(" ");
                // When the server call yields nothing, an empty array is used, so the combo then
                // holds only the blank entry.
                comboTypes.addItems(InvokesAccessProfiles.listContractTypesNoException(WindowAccessProfiles.serverAccess).orElse(new String[0]));
            // NIF/CIF
                FlatTextField textFieldNIFCIF = new FlatTextField();
            // Location
                FlatComboBox comboDevices = new FlatComboBox();
                comboDevices.addItem(" ");
                // Items are the device objects read from the shared model for the
                // AccessEnforcement class. getDeviceFilter casts the selection back to Device.
                comboDevices.addItems(Shared.model.modelDevices.getDevicesListRead(AccessEnforcement.class.getName()).toArray());
            // Plate
                FlatTextField textFieldPlate = new FlatTextField();
            // Commencement (from)
                FlatDatePicker pickerCommencementFrom = new FlatDatePicker((byte) 0, 2, true, false);
            // Commencement (to)
                FlatDatePicker pickerCommencementTo = new FlatDatePicker((byte) 0, 2, true, false);
            // Expiration (from)
                FlatDatePicker pickerExpirationFrom = new FlatDatePicker((byte) 0, 2, true, false);
            // Expiration (to)
                FlatDatePicker pickerExpirationTo = new FlatDatePicker((byte) 0, 2, true, false);
            // Unsubscribe (from)
                FlatDatePicker pickerUnsubscribeFrom = new FlatDatePicker((byte) 0, 2, true, false);
            // Unsubscribe (to)
                FlatDatePicker pickerUnsubscribeTO = new FlatDatePicker((byte) 0, 2, true, false);
            // Calendar
                FlatComboBox comboCalendars = new FlatComboBox();
                comboCalendars.addItem(" ");
                // Each calendar is wrapped so the combo shows its name while the filter can still
                // reach its identifier.
                comboCalendars.addItems(Stream.of(InvokesAccessProfiles.listCalendarsNoException(WindowAccessProfiles.serverAccess).orElse(new Access_Calendar[0])).map(calendar -> new MyCalendarBean(calendar)).toArray());
            
        tableInput = new FlatTableInput(200);
            
        //region output table
            FILTER.TYPE.setComponent(tableInput, comboTypes);
            FILTER.NIFCIF.setComponent(tableInput, textFieldNIFCIF);
            FILTER.DEVICE.setComponent(tableInput, comboDevices);
            FILTER.PLATE.setComponent(tableInput, textFieldPlate);
            FILTER.CALENDAR.setComponent(tableInput, comboCalendars);

            // Active and Inactive rows get a table-made checkbox instead of a supplied component;
            // it is fetched back below to wire the listeners.
            FILTER.ACTIVE.setComponentCheck(tableInput);
            FILTER.INACTIVE.setComponentCheck(tableInput);

            // Date rows get a leading enable checkbox. A date range takes part in the filter only
            // while its checkbox is ticked, as isFilterEnabled reports.
            FILTER.COMMENCEMENT_FROM.setCheckboxComponent(tableInput, pickerCommencementFrom);
            FILTER.COMMENCEMENT_TO.setCheckboxComponent(tableInput, pickerCommencementTo);

            FILTER.EXPIRATION_FROM.setCheckboxComponent(tableInput, pickerExpirationFrom);
            FILTER.EXPIRATION_TO.setCheckboxComponent(tableInput, pickerExpirationTo);

            FILTER.UNSUBSCRIBE_FROM.setCheckboxComponent(tableInput, pickerUnsubscribeFrom);
            FILTER.UNSUBSCRIBE_TO.setCheckboxComponent(tableInput, pickerUnsubscribeTO);

            FlatCheckBox cboxActive = (FlatCheckBox) FILTER.ACTIVE.getTableComponentValue(tableInput);
            FlatCheckBox cboxInactive = (FlatCheckBox) FILTER.INACTIVE.getTableComponentValue(tableInput);
            // Ticking Active clears Inactive, and the listener below does the reverse, so at most
            // one of the two conditions is ticked by the user. Unticking leaves the other box
            // alone, so both can be empty.
            cboxActive.addActionListener((ActionEvent evt) -> {
                if(cboxActive.isSelected()){
                    cboxInactive.setSelected(false);
                }
            });

            cboxInactive.addActionListener((ActionEvent evt) -> {
                if(cboxInactive.isSelected()){
                    cboxActive.setSelected(false);
                }
            });
        tableInput.setEditable(true);
        panel_tables.setLayout(new GridLayout(1,1));
        panel_tables.add(getPanelWith(tableInput.getScrollPane()).withRightBorder());

        // Height follows the filled table plus one pixel; the width is fixed at 400.
        setPreferredSize(new Dimension(400,tableInput.getDimensionHeight()+1));
        //endregion
        

            //BUTTONs
                FlatButton buttonDownloadData=new FlatSyncButtonPermissions(new CustomPermission("Gost","List contracts"),Gost.getMessage("&List contracts"));
                // Horizontal alignment 0 is the Swing value for centered content.
                buttonDownloadData.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/001-arrows.png"));
                buttonDownloadData.getLook().horizontalAlignment=0;
                buttonDownloadData.revalidate();
                buttonDownloadData.addActionListener(this::downloadData);
                buttonDownloadData.setPreferredSize(new Dimension(0,40));

            //VISUAL COMPONENTS
                setNorthComponent(panel_tables.withBottomBorder());
                // The sort panel is created here and not kept in a field; it talks back only by
                // writing sortFilter.
                setCenterComponent(new MyOrderByComponent().getPanelWithTitle(Gost.getMessage("Sort")).withTopAndBottomBorders());
                setSouthComponent(getPanelWith(buttonDownloadData).withTopBorder());
    }

    /**
     * Order matters: filter and order are both set before prepareQuery, so the query is prepared
     * from the values read at the moment of the click.
     */
    private void downloadData(ActionEvent evt) {
        this.paginationComponent.setFilter(getFilter());
        this.paginationComponent.setOrder(sortFilter);
        this.paginationComponent.prepareQuery();
    }

    /**
     * Concatenates every fragment with a space, whether or not it is empty. Every non-empty
     * fragment starts with "AND", so the first one's leading keyword is cut after trimming. For
     * example, type X plus plate AB gives "AND type LIKE 'X'" followed by spaces and "AND plate
     * LIKE 'AB'". Trimming and dropping three characters then leaves "type LIKE 'X'", runs of
     * spaces, and "AND plate LIKE 'AB'". With nothing chosen, the result is the empty string.
     */
    private String getFilter() {
        String filter = "";

        filter += getTypeFilter();
        filter += " " + getNIFCIFFilter();
        filter += " " + getDeviceFilter();
        filter += " " + getPlateFilter();
        filter += " " + getCommencementFromFilter();
        filter += " " + getCommencementToFilter();
        filter += " " + getExpirationFromFilter();
        filter += " " + getExpirationToFilter();
        filter += " " + getUnsubscribeFromFilter();
        filter += " " + getUnsubscribeToFilter();
        filter += " " + getActiveFilter();
        filter += " " + getInactiveFilter();
        filter += " " + getCalendarFilter();

        if(!filter.trim().isEmpty() && filter.trim().startsWith("AND")){
            // The substring is taken from the trimmed text, so exactly the three letters of "AND"
            // are removed; the final trim then drops the space that follows them.
            filter = filter.trim().substring(3, filter.trim().length());
        }

        return filter.trim();
    }

    private String getTypeFilter() {
        FlatComboBox cboxType = (FlatComboBox) FILTER.TYPE.getTableComponentValue(tableInput);

        if(cboxType.getSelectedIndex() == 0) return "";

        String selectedItem = (String) cboxType.getSelectedItem();
        // The selected type string is placed between the quotes as it stands, and no wildcard is
        // added, so LIKE here compares against that exact text.
        return "AND type LIKE '%value'".replace("%value", selectedItem);
    }
    private String getNIFCIFFilter() {
        FlatTextField textField = (FlatTextField) FILTER.NIFCIF.getTableComponentValue(tableInput);

        // Whitespace-only input counts as empty, but when text is present it is used untrimmed.
        if(textField.getText().trim().isEmpty()) return "";

        // Quotes are doubled so the typed text stays inside the literal
        String text = textField.getText().replace("'", "''");
        return "AND nifcif LIKE '%value'".replace("%value", text);
    }
    private String getDeviceFilter() {
        FlatComboBox cboxType = (FlatComboBox) FILTER.DEVICE.getTableComponentValue(tableInput);

        if(cboxType.getSelectedIndex() == 0) return "";

        Device selectedItem = (Device) cboxType.getSelectedItem();
        // Matches on the device identifier, not on its displayed text.
        return "AND device LIKE '%value'".replace("%value", selectedItem.getIdentifier());
    }
    private String getPlateFilter() {
        FlatTextField textField = (FlatTextField) FILTER.PLATE.getTableComponentValue(tableInput);

        if(textField.getText().trim().isEmpty()) return "";

        // Quotes are doubled so the typed text stays inside the literal
        String text = textField.getText().replace("'", "''");
        return "AND plate LIKE '%value'".replace("%value", text);
    }

    private String getCommencementFromFilter() {
        if(FILTER.COMMENCEMENT_FROM.isFilterEnabled(tableInput)){
            FlatDatePicker datePicker = (FlatDatePicker) FILTER.COMMENCEMENT_FROM.getTableComponentValue(tableInput);

            // Bounds are strict: a commencement exactly equal to the picked minute is excluded.
            // The picker's time is rendered with the shared pattern, so precision stops at
            // minutes.
            return "AND commencement > '%value'".replace("%value", sdf.format(datePicker.getTime()));
        }
        return "";
    }

    private String getCommencementToFilter() {
        if(FILTER.COMMENCEMENT_TO.isFilterEnabled(tableInput)){
            FlatDatePicker datePicker = (FlatDatePicker) FILTER.COMMENCEMENT_TO.getTableComponentValue(tableInput);

            // Strict upper bound, mirroring the lower one above. With both ranges enabled, the two
            // fragments are joined with AND into an open interval.
            return "AND commencement < '%value'".replace("%value", sdf.format(datePicker.getTime()));
        }
        return "";
    }

    private String getExpirationFromFilter() {
        if(FILTER.EXPIRATION_FROM.isFilterEnabled(tableInput)){
            FlatDatePicker datePicker = (FlatDatePicker) FILTER.EXPIRATION_FROM.getTableComponentValue(tableInput);

            return "AND expiration > '%value'".replace("%value", sdf.format(datePicker.getTime()));
        }
        return "";
    }

    private String getExpirationToFilter() {
        if(FILTER.EXPIRATION_TO.isFilterEnabled(tableInput)){
            FlatDatePicker datePicker = (FlatDatePicker) FILTER.EXPIRATION_TO.getTableComponentValue(tableInput);

            return "AND expiration < '%value'".replace("%value", sdf.format(datePicker.getTime()));
        }
        return "";
    }

    private String getUnsubscribeFromFilter() {
        if(FILTER.UNSUBSCRIBE_FROM.isFilterEnabled(tableInput)){
            FlatDatePicker datePicker = (FlatDatePicker) FILTER.UNSUBSCRIBE_FROM.getTableComponentValue(tableInput);

            return "AND unsubscribe > '%value'".replace("%value", sdf.format(datePicker.getTime()));
        }
        return "";
    }

    private String getUnsubscribeToFilter() {
        if(FILTER.UNSUBSCRIBE_TO.isFilterEnabled(tableInput)){
            FlatDatePicker datePicker = (FlatDatePicker) FILTER.UNSUBSCRIBE_TO.getTableComponentValue(tableInput);

            return "AND unsubscribe < '%value'".replace("%value", sdf.format(datePicker.getTime()));
        }
        return "";
    }

    /**
     * Active means still subscribed and not yet expired. The epoch instant, formatted in the
     * default time zone, is compared for equality with unsubscribe, while expiration must lie
     * after the current minute.
     */
    private String getActiveFilter() {
        FlatCheckBox cbox = (FlatCheckBox) FILTER.ACTIVE.getTableComponentValue(tableInput);
        if(cbox.isSelected()){
            Date dateNow = Date.from(Instant.now());
            Date dateInit = Date.from(Instant.ofEpochMilli(0));

            // The two placeholders use different markers, % and &, so each replace touches only
            // its own slot.
            return "AND unsubscribe = '%dateInit' AND expiration > '&dateNow'".replace("%dateInit", sdf.format(dateInit)).replace("&dateNow", sdf.format(dateNow));
        }
        return "";
    }

    /**
     * Inactive is the complement of Active: unsubscribe later than the formatted epoch, or
     * expiration already before now. The parentheses keep the OR from binding to the neighbouring
     * AND fragments.
     */
    private String getInactiveFilter() {
        FlatCheckBox cbox = (FlatCheckBox) FILTER.INACTIVE.getTableComponentValue(tableInput);
        if(cbox.isSelected()){
            Date dateNow = Date.from(Instant.now());
            Date dateInit = Date.from(Instant.ofEpochMilli(0));

            return "AND (unsubscribe > '%dateInit' OR expiration < '&dateNow')".replace("%dateInit", sdf.format(dateInit)).replace("&dateNow", sdf.format(dateNow));
        }
        return "";
    }

    private String getCalendarFilter() {
        FlatComboBox cboxType = (FlatComboBox) FILTER.CALENDAR.getTableComponentValue(tableInput);

        if(cboxType.getSelectedIndex() == 0) return "";

        MyCalendarBean selectedItem = (MyCalendarBean) cboxType.getSelectedItem();
        // Builds an IN list holding a single identifier taken from the wrapped calendar.
        return "AND calendar in (%value)".replace("%value", String.valueOf(selectedItem.calendar.identifier));
    }

    /**
     * Combo item wrapper: toString supplies the displayed name, and the public field lets
     * getCalendarFilter reach the identifier.
     */
    private class MyCalendarBean{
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
     * Each constant names one filter row. Its label, translated through the message catalogue, is
     * both the row caption and the key used to look the row up again, so two constants must not
     * translate to the same text.
     */
    private enum FILTER{
        TYPE ("Type"),
        NIFCIF ("NIF/CIF"),
        DEVICE ("Location"),
        PLATE ("Plate"),
        CALENDAR ("Calendar"),
        ACTIVE ("Active contract"),
        INACTIVE ("Inactive contract"),
        COMMENCEMENT_FROM ("Commencement (from)"),
        COMMENCEMENT_TO ("Commencement (to)"),
        EXPIRATION_FROM ("Expiration (from)"),
        EXPIRATION_TO ("Expiration (to)"),
        UNSUBSCRIBE_FROM ("Unsubscribe (from)"),
        UNSUBSCRIBE_TO ("Unsubscribe (to)"),;

        private final String filterName;

        private FILTER(String filterName) {
            this.filterName = filterName;
        }

        public String getName(){
            return Gost.getMessage(this.filterName);
        }

        /**
         * Returns the row's label-side component, which is the enable checkbox for rows added by
         * setCheckboxComponent. The unchecked cast puts the type on the caller.
         */
        public<T extends Object> T getTableComponentName(FlatTableInput table){
            return (T) table.getComponentName(getName());
        }

        /**
         * Returns the row's value-side component, such as the combo, text field, picker or the
         * Yes/No checkbox.
         */
        public<T extends Object> T getTableComponentValue(FlatTableInput table){
            return (T) table.getComponentValue(getName());
        }
    
        public void setComponentCheck(FlatTableInput table){
            table.addCheckBox(getName(), Gost.getMessage("Yes"), Gost.getMessage("No"));
        }

        public void setComponent(FlatTableInput table, JComponent com){
            table.addComponent(getName(), com);
        }

        /**
         * Adds a row whose label is a checkbox that switches the whole supplied component tree on
         * or off, including nested children.
         */
        public void setCheckboxComponent(FlatTableInput table, JComponent com){
            table.addCheckBoxComponent(getName(), com, 28);

            FlatCheckBox cbox = getTableComponentName(table);
            cbox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    boolean enabled = cbox.isSelected();
                    ArticSwingUtils.getAllComponents(com).forEach(c -> c.setEnabled(enabled));
                }
            });

            cbox.setSelected(false);
            // Unticks the box and runs its first action listener with a synthetic event. When that
            // is the listener added above, the picker starts disabled to match the unticked box,
            // since setSelected alone is not relied on to run the listener.
            cbox.getActionListeners()[0].actionPerformed(new ActionEvent(cbox, 0, ""));
        }

        /**
         * Reads the label-side checkbox, so this works only for rows added through
         * setCheckboxComponent.
         */
        public boolean isFilterEnabled(FlatTableInput table){
            FlatCheckBox cbox = getTableComponentName(table);
            return cbox.isSelected();
        }
    
    }


    /**
     * Current order clause, for example "expiration DESC", or empty for no ordering. It is written
     * only by the sort checkboxes and read by downloadData.
     */
    private String sortFilter = "";

    /**
     * Pairs each sortable column name with its caption; the column name becomes the checkbox name,
     * and the clause is read back from that name.
     */
    enum ORDER_BY{
        IDENTIFIER ("identifier", "Identifier"),
        TYPE ("type", "Type"),
        NIFCIF ("nifcif", "NIFCIF"),
        DEVICE ("device", "Location"),
        PLATE ("plate", "Plate"),
        CALENDAR ("calendar", "Calendar"),
        COMMENCEMENT ("commencement", "Commencement"),
        EXPIRATION ("expiration", "Expiration"),
        UNSUBSCRIBE ("unsubscribe", "Unsubscribe");

        private final String command;
        public final String text;

        private ORDER_BY(String command, String text){
            this.command = command;
            this.text = text;
        }

        public String getText(){
            return Gost.getMessage(this.text);
        }

        /**
         * Each call builds two new checkboxes, so the result is never the pair shown in the sort
         * panel.
         */
        public List<FlatCheckBox> getComponents(){
            return Arrays.asList(getCboxAsc(), getCboxDesc());
        }

        private FlatCheckBox getCboxAsc(){
            FlatCheckBox cbox = new FlatCheckBox(Gost.getMessage("Ascending"));
            cbox.setName(getFilterAsc());
            return cbox;
        }

        private FlatCheckBox getCboxDesc(){
            FlatCheckBox cbox = new FlatCheckBox(Gost.getMessage("Descending"));
            cbox.setName(getFilterDesc());
            return cbox;
        }

        private String getFilterAsc(){
            // For COMMENCEMENT this yields "commencement ASC".
            return "%val ASC".replace("%val", command);
        }

        private String getFilterDesc(){
            return "%val DESC".replace("%val", command);
        }
    }

    private class MyOrderByComponent extends ArticFlatPanel{

        public MyOrderByComponent(){
            initalise();
        }

        /**
         * Builds one row per ORDER_BY constant with Ascending and Descending boxes, and collects
         * all boxes in one list so they behave as a single exclusive group across all columns.
         */
        private void initalise() {
            FlatTableInput table = new FlatTableInput(200);

            List<FlatCheckBox> cboxComponents = new ArrayList<>();

            Stream.of(ORDER_BY.values())
                .forEach(orderBy -> {
                    FlatCheckBox cboxAsc = orderBy.getCboxAsc();
                    FlatCheckBox cboxDesc = orderBy.getCboxDesc();
                    cboxComponents.add(cboxAsc);
                    cboxComponents.add(cboxDesc);

                    ArticFlatPanel panel = new ArticFlatPanel();
                    panel.setLayout(new GridLayout(1, 2));
                    panel.add(cboxAsc);
                    panel.add(cboxDesc);
                    table.addComponent(orderBy.getText(), panel);
                });

            cboxComponents.forEach(cbox -> {
                cbox.addActionListener((ActionEvent evt) -> {

                    if(cbox.isSelected()){
                        // Clearing each other box and firing its listeners makes those listeners
                        // see an unselected box and reset sortFilter to empty.
                        cboxComponents.stream()
                            .filter(com -> com != cbox)
                            .peek(component -> component.setSelected(false))
                            .forEach(component -> Stream.of(component.getActionListeners()).forEach(listener -> listener.actionPerformed(new ActionEvent(component, 0, ""))));

                        // Assigned after the loop above so that the resets made by the other
                        // boxes' listeners cannot overwrite this choice.
                        sortFilter = cbox.getName();
                    }else{
                        // Unticking the chosen box leaves no box ticked, so the query gets an
                        // empty order.
                        sortFilter = "";
                    }

                });
            });

            table.setEditable(true);

            setCenterComponent(table.getScrollPane());
            // Width 0 leaves the width to the parent layout; the height follows the filled table.
            setPreferredSize(new Dimension(0, table.getDimensionHeight()));

            revalidate();
            repaint();
        }
        
    }
}
