/*
 * Builds the editor for the online computer-mode command of an RTZ32 controller: three drop-downs
 * (synchronism, trolley demands, bus demands) and two yes/no check boxes (semiactuated, actuated).
 * The current values are read from commands.online.computerMode to fill the table. Edits are then
 * written back into that same object. The drop-downs hold the private enum constants, and each
 * enum converts between the integer code stored in the model and a translated label. Check boxes
 * are bound by field name through setField, while each drop-down gets its own item listener that
 * copies the chosen constant's code into the model.
 */
package art.client.GUI.components.devices.window.colors.rtz.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.stream.Stream;

public class RTZ32_PanelCommandsComputerModeOnline extends PanelButtonCommands<RTZ32_Controller, RTZ32_ControllerCommands> {

    @Override
    public void initialise(RTZ32_Controller device, RTZ32_ControllerCommands commands) {
        // Rows are keyed by their translated label, so later setValue, setField and
        // getComponentValue calls must pass exactly the same Shared.getMessage key as the row was
        // added with.
        final FlatTableInput table = new FlatTableInput(200);
        table.addTitle(Shared.getMessage("Operating mode"));
        // The items are the enum constants themselves, so the combo shows their translated
        // toString and a listener can cast the selected item back to COMBO_ITEM to read its code.
        table.addComboBox(Shared.getMessage("Synchronism"), SYNCHRO_VALUES.values(), 24);
        table.addCheckBox(Shared.getMessage("Semiactuated"), Shared.getMessage("Yes"), Shared.getMessage("No"), 24);
        table.addCheckBox(Shared.getMessage("Actuated"), Shared.getMessage("Yes"), Shared.getMessage("No"), 24);
        table.addComboBox(Shared.getMessage("Trolley demands"), TROLLEY_VALUES.values(), 24);
        table.addComboBox(Shared.getMessage("Bus demands"), BUS_VALUES.values(), 24);
        
        //SET BY DEFAULT
        table.setValue(Shared.getMessage("Synchronism"), SYNCHRO_VALUES.getSynchro(commands.online.computerMode.synchronism));
        table.setValue(Shared.getMessage("Semiactuated"),  commands.online.computerMode.semiactuated);
        table.setValue(Shared.getMessage("Actuated"),  commands.online.computerMode.actuated);
        // Stored codes are mapped through the lookup helpers, so a code with no matching constant,
        // such as trolleyDemands 7, is shown as the fallback "No demands inhibition".
        table.setValue(Shared.getMessage("Trolley demands"), TROLLEY_VALUES.getTrolley(commands.online.computerMode.trolleyDemands));
        table.setValue(Shared.getMessage("Bus demands"), BUS_VALUES.getBus(commands.online.computerMode.busDemands));
        
        //LINK COMMAND WITH VARIABLES
        table.setField(Shared.getMessage("Semiactuated"),  commands.online.computerMode, "semiactuated");
        // Only the two check boxes are bound by name here; the int-coded combo fields are kept in
        // sync by the listeners below instead.
        table.setField(Shared.getMessage("Actuated"),  commands.online.computerMode, "actuated");

        //ADD LISTENERS
        FlatComboBox.class.cast(table.getComponentValue(Shared.getMessage("Synchronism"))).addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // A change of selection also fires DESELECTED for the old item; ignoring it leaves
                // the model holding the newly picked code, for example 2 after choosing
                // "Synchronism 2". The listeners are added after the initial setValue calls, so
                // filling the table does not go through them.
                if(e.getStateChange() == ItemEvent.SELECTED){
                    commands.online.computerMode.synchronism = COMBO_ITEM.class.cast(e.getItem()).getValue();
                }
            }
        });
        FlatComboBox.class.cast(table.getComponentValue(Shared.getMessage("Trolley demands"))).addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if(e.getStateChange() == ItemEvent.SELECTED){
                    commands.online.computerMode.trolleyDemands = COMBO_ITEM.class.cast(e.getItem()).getValue();
                }
            }
        });
        FlatComboBox.class.cast(table.getComponentValue(Shared.getMessage("Bus demands"))).addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if(e.getStateChange() == ItemEvent.SELECTED){
                    commands.online.computerMode.busDemands = COMBO_ITEM.class.cast(e.getItem()).getValue();
                }
            }
        });
        
        // Editing is switched on only after the defaults and listeners are in place.
        table.setEditable(true);
        setLayout(new BorderLayout());
        add(table.getScrollPane(), BorderLayout.CENTER);
        revalidate();
        repaint();
        // Width 0 leaves the width to the parent layout, while the height follows the table's
        // content.
        setPreferredSize(new Dimension(0, table.getDimensionHeight()));
    }
    
    /**
     * Shared type of the three enums, letting every listener read a selected item's code with one
     * cast.
     */
    private static interface COMBO_ITEM {
        public int getValue();
        
        public String toString();
    }

    private static enum SYNCHRO_VALUES implements COMBO_ITEM {
        SYNCHRONISM_NONE(0, "Unsynchronizable"), SYNCHRONISM_1(1, "Synchronism 1"), SYNCHRONISM_2(2, "Synchronism 2"), SYNCHRONISM_3(3, "Synchronism 3");
        private final int value;
        private final String text;

        private SYNCHRO_VALUES(int value, String text) {
            this.value = value;
            this.text = text;
        }

        @Override
        public int getValue() {
            return this.value;
        }

        @Override
        public String toString() {
            // Translation happens on each call, so the label is looked up again whenever the combo
            // renders it.
            return Shared.getMessage(this.text);
        }

        /**
         * Linear search over the four constants; an unmatched code such as 5 or -1 returns
         * SYNCHRONISM_NONE (0). Codes are distinct, so at most one constant can match.
         */
        public static SYNCHRO_VALUES getSynchro(int i) {
            return Stream.of(SYNCHRO_VALUES.values()).filter(val -> val.getValue() == i).findAny().orElse(SYNCHRONISM_NONE);
        }
    }
    
    private static enum TROLLEY_VALUES implements COMBO_ITEM {
        TROLLEY_DEMANDS_NO_DEMANDS_INHIBITION(0, "No demands inhibition"),
        TROLLEY_DEMANDS_DPS_EMERGENCY_CANCELATION(1, "DPS emergency cancelation"),
        TROLLEY_DEMANDS_EMERGENCY_CANCELATION(2, "Emergency cancelation"),
        TROLLEY_DEMANDS_DEMANDS_NOT_ALLOWED(3, "Demands not allowed");

        private final int value;
        private final String text;

        private TROLLEY_VALUES(int value, String text) {
            this.value = value;
            this.text = text;
        }

        @Override
        public int getValue() {
            return this.value;
        }

        @Override
        public String toString() {
            return Shared.getMessage(this.text);
        }

        public static TROLLEY_VALUES getTrolley(int i) {
            // Codes 0 to 3 map to their constant; any other code falls back to
            // TROLLEY_DEMANDS_NO_DEMANDS_INHIBITION (0).
            return Stream.of(TROLLEY_VALUES.values()).filter(val -> val.getValue() == i).findAny().orElse(TROLLEY_DEMANDS_NO_DEMANDS_INHIBITION);
        }
    }
    
    private static enum BUS_VALUES implements COMBO_ITEM{
        BUS_PRIORITY_INHIBITION(0, "Bus priority inhibition"),
        BUS_PRIORITY_ACTIVE(1, "Active bus priority");

        private final int value;
        private final String text;

        private BUS_VALUES(int value, String text) {
            this.value = value;
            this.text = text;
        }

        @Override
        public int getValue() {
            return this.value;
        }

        @Override
        public String toString() {
            return Shared.getMessage(this.text);
        }

        public static BUS_VALUES getBus(int i) {
            // Only 0 and 1 are known; any other code falls back to BUS_PRIORITY_INHIBITION (0).
            return Stream.of(BUS_VALUES.values()).filter(val -> val.getValue() == i).findAny().orElse(BUS_PRIORITY_INHIBITION);
        }
    }
}
