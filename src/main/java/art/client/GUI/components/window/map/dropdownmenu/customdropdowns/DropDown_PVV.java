/*
 * Builds an Actions submenu for selected Pvv signs, with one submenu per even speed configured on
 * every selected device, each holding six priority items. It also adds Turn off by priority,
 * Liberate and Reset. All items write into one PvvCommands object created per fill and hand it to
 * the consumer received in fillDropDownCommands. A click sets only its own fields on that shared
 * object.
 */
package art.client.GUI.components.window.map.dropdownmenu.customdropdowns;

import art.client.GUI.components.window.map.dropdownmenu.IDropDownCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatMenu;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatPopupMenu;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.vms.pvv.Pvv;
import art.library.model.devices.vms.pvv.PvvCommands;
import art.library.model.devices.vms.pvv.commands.PvvCommandsMessage;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Stream;

public class DropDown_PVV implements IDropDownCommands<Pvv> {

    /**
     * Read by listeners at click time. The single handler instance held by the registry has this
     * field replaced on each fill.
     */
    private Consumer consumerCommands;

    @Override
    public Class getDeviceClass() {
        return Pvv.class;
    }

    @Override
    public void fillDropDownCommands(List<Pvv> lDevice, FlatPopupMenu menu, Consumer<DeviceCommands> consumer) {
        this.consumerCommands = consumer;
        final PvvCommands commands = new PvvCommands();
        FlatMenu menuActions = new FlatMenu();
        menuActions.setText(Shared.getMessage("Actions"));
        addSpeedButtons(lDevice, commands, menuActions);
        addOffButton(commands, menuActions);
        addLiberateButton(commands, menuActions);
        addResetButton(commands, menuActions);
        menu.add(menuActions);
    }
    
    private void addSpeedButtons(List<Pvv> lDevice, final PvvCommands commands, FlatMenu menuActions){
        int[] speeds = getSpeeds(lDevice);
        for (int speedValue : speeds) {
            FlatMenu menuSpeed = new FlatMenu();
            menuSpeed.setText(Shared.getMessage(String.valueOf(speedValue)));
            fillPriorities(menuSpeed, speedValue, commands);
            menuActions.add(menuSpeed);
        }
    }
    
    /**
     * Gathers every device's configured speeds and keeps the even values present on all devices,
     * then sorts them and drops duplicates. For example, {40,50,60} and {60,40,80} yield [40, 60].
     */
    private static int[] getSpeeds(List<Pvv> lDevice){
        return lDevice.stream()
                      .flatMap(pvv -> pvv.getDeviceInformation().configuration.lspeed.stream())
                      .map(configurationSpeed -> configurationSpeed.speed)
                      .filter(num -> (num % 2) == 0)
                      .filter(num -> allowedSpeed(lDevice, num))
                      .mapToInt(val->val)
                      .sorted()
                      .distinct()
                      .toArray();
    }
    
    /**
     * True only when each device has a configured entry with exactly this speed; allMatch over an
     * empty device list is true.
     */
    private static boolean allowedSpeed(List<Pvv> devices, int speed) {
        
        return devices.stream()
                      .map(device -> device.getDeviceInformation().configuration.lspeed)
                      .allMatch(lspeeds-> lspeeds
                              .stream()
                              .anyMatch(listSpeeds-> listSpeeds.speed == speed));
    }

    /**
     * Order matters: a label's index is the priority level passed to translatePriorityLevel.
     */
    private static String[] getPriorityItems(){
        return new String[]{
            Shared.getMessage("None or unknown"),
            Shared.getMessage("Low"),
            Shared.getMessage("Normal"),
            Shared.getMessage("High"),
            Shared.getMessage("Above high"),
            Shared.getMessage("Maximum (lock)")};
    }
    
    private void fillPriorities(FlatMenu menu, final int speed, final PvvCommands commands) {
        final String[] values = getPriorityItems();
        // Generates indices 0 to values.length-1 so each listener captures its own priority index.
        Stream.iterate(0, it -> it+1)
              .limit(values.length)
              .forEach(iter -> {
            FlatMenuItem item = new FlatMenuItem(Shared.getMessage("Priority") + " " + values[iter]);
            item.addActionListener(evt -> fillDeviceCommandsSpeed(speed, iter, commands));
            menu.add(item);
        });
    }

        private void fillDeviceCommandsSpeed(final int speed, int priorityIndex, final PvvCommands commands) {
        commands.priority = translatePriorityLevel(priorityIndex);
        // A fresh message object is attached on each speed click, replacing the message from any
        // earlier click.
        commands.message = new PvvCommandsMessage();
        commands.message.speed = speed;
        consumerCommands.accept(commands);
    }

    private static int translatePriorityLevel(int level) {
        // 0 maps to 0, and any other level gives 2 to the power level+3: Low 16, Normal 32, High
        // 64, Above high 128, Maximum 256.
        return level == 0 ? 0 : (int) Math.pow(2, level + 3);
    }
    
    private void addOffButton(final PvvCommands commands, FlatMenu menuActions) {
        FlatMenu menu = new FlatMenu();
        menu.setText(Shared.getMessage("Turn off"));
        final String[] priorities = getPriorityItems();
        Stream.iterate(0, it -> it+1)
              .limit(priorities.length)
              .forEach(iter -> {
            FlatMenuItem item1 = new FlatMenuItem(Shared.getMessage("Priority") + " " + priorities[iter]);
            item1.addActionListener( evt -> {
                commands.priority = translatePriorityLevel(iter);
                // turnOff is set to 1 together with the priority of the clicked item.
                commands.turnOff = 1;
                consumerCommands.accept(commands);
            });
            menu.add(item1);
        });
        menuActions.add(menu);
    }
    
    private void addResetButton(PvvCommands commands, FlatMenu menuActions){
        FlatMenuItem item = new FlatMenuItem(Shared.getMessage("Reset"));
        item.addActionListener(event -> {
                                         // Reset and Liberate set no priority of their own, so
                                         // whatever priority is already on the shared object is
                                         // sent with them.
                                         commands.reset = 1;
                                         consumerCommands.accept(commands);
                                        });
        menuActions.add(item);
    }
    
    private void addLiberateButton(final PvvCommands commands, FlatMenu menuActions){
        FlatMenuItem item = new FlatMenuItem(Shared.getMessage("Liberate"));
        item.addActionListener(evt -> {
            commands.liberate = 1;
            consumerCommands.accept(commands);
        });
        menuActions.add(item);
    }

}
