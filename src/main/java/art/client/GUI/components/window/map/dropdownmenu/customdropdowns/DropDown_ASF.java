/*
 * Builds an Actions submenu for selected Asf signs, with one submenu per display state that every
 * selected device allows and six priority items in each. A click writes the state and the
 * translated priority onto one AsfCommands object shared by all items. It then hands that object
 * to the consumer received in fillDropDownCommands.
 */
package art.client.GUI.components.window.map.dropdownmenu.customdropdowns;

import art.client.GUI.components.window.map.dropdownmenu.IDropDownCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatMenu;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatPopupMenu;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.vms.asf.Asf;
import art.library.model.devices.vms.asf.AsfCommands;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class DropDown_ASF implements IDropDownCommands<Asf> {

    private Consumer consumerCommands;

    /**
     * Holds candidate states 0 to 8, refilled on every fill. It is cleared first because one
     * instance serves every menu built for Asf devices.
     */
    private List<Integer> sharedStates = new ArrayList<>();
    
    @Override
    public Class getDeviceClass() {
        return Asf.class;
    }

    private static List<String> getPriorityItems(){
        List<String> result = new ArrayList<>();
        result.add(Shared.getMessage("None or unknown"));
        result.add(Shared.getMessage("Low"));
        result.add(Shared.getMessage("Normal"));
        result.add(Shared.getMessage("High"));
        result.add(Shared.getMessage("Above high"));
        result.add(Shared.getMessage("Maximum (lock)"));
        
        return result;
    }
    
    private static int translatePriorityLevel(int level) {
        // Maps a priority index to a bit value. 0 stays 0, and any other level gives 2 to the
        // power level+3, so Low (1) gives 16 and Maximum (5) gives 256.
        return level == 0 ? 0 : (int) Math.pow(2, level + 3);
    }

    @Override
    public void fillDropDownCommands(List<Asf> lDevice, FlatPopupMenu menu, Consumer<DeviceCommands> consumer) {
        sharedStates.clear();
        // Listeners read consumerCommands when clicked, so a later fill also changes the consumer
        // used by menus built earlier from this instance.
        this.consumerCommands = consumer;
        AsfCommands asfCommands = new AsfCommands();
        FlatMenu actionsMenu = new FlatMenu();
        actionsMenu.setText(Shared.getMessage("Actions"));
        
        fillStateMenu(lDevice, asfCommands, actionsMenu);
        menu.add(actionsMenu);
    }

    private void fillStateMenu(List<Asf> lDevice, AsfCommands asfCommands, FlatMenu menu) {
        //Add 0-8 to sharedstates
        for (int i = 0; i <= 8; i++) {
            sharedStates.add(i);
        }
        List<Integer> lStatesToRemove = new ArrayList<>();

        for (Device device : lDevice) {
            Asf asfDevice = (Asf) device;
            // The list starts as 0 to 8, so each state's index equals its value and the collected
            // numbers are the states a device lacks. A state missing on several devices is
            // collected more than once.
            for (int allowedState : sharedStates) {
                if (!asfDevice.getDeviceInformation().lallowed.contains(allowedState)) {
                    lStatesToRemove.add(sharedStates.indexOf(allowedState));
                }
            }

        }
        // Each number is removed as a value through the Integer overload, so a repeat finds
        // nothing left and is ignored. For example, allowed lists {0,1,2} and {1,2,5} leave states
        // 1 and 2.
        lStatesToRemove.forEach(val -> sharedStates.remove(val));
        if (!sharedStates.isEmpty()) {
            for (int state : sharedStates) {
                String stateName = "";
                // Only values 0 to 8 reach this switch, so every state gets a translated label.
                switch (state) {
                    case 0:
                        stateName = Shared.getMessage("State off");
                        break;
                    case 1:
                        stateName = Shared.getMessage("State arrow");
                        break;
                    case 2:
                        stateName = Shared.getMessage("State cross");
                        break;
                    case 3:
                        stateName = Shared.getMessage("State right");
                        break;
                    case 4:
                        stateName = Shared.getMessage("State left");
                        break;
                    case 5:
                        stateName = Shared.getMessage("State flashing right");
                        break;
                    case 6:
                        stateName = Shared.getMessage("State flashing left");
                        break;
                    case 7:
                        stateName = Shared.getMessage("State BUS");
                        break;
                    case 8:
                        stateName = Shared.getMessage("State S52 left");
                        break;
                }
                // MyMenu carries the state, so each priority listener knows which state it sends.
                MyMenu stateMenu = new MyMenu(state);
                stateMenu.setText(stateName);
                fillPrioritiesMenu(asfCommands, stateMenu);
                menu.add(stateMenu);
                
            }
        }
    }

    public void fillPrioritiesMenu(AsfCommands asfCommands, MyMenu menu) {
        List<String> priorityItems = getPriorityItems();
        for (String item : priorityItems) {
            FlatMenuItem fmButton = new FlatMenuItem(Shared.getMessage("Priority") + " " + item);
            fmButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    // The priority comes from the item's position in the label list; for example,
                    // "High" at index 3 becomes 64.
                    asfCommands.priority = translatePriorityLevel(priorityItems.indexOf(item));
                    asfCommands.state = menu.state;
                    consumerCommands.accept(asfCommands);
                }
            });
            menu.add(fmButton);
        }

    }
    public class MyMenu extends FlatMenu{
        public int state = -1;
        public MyMenu(){
            super();
        }
        public MyMenu(int state){
            this.state = state;
        }
    }
}
