/*
 * Builds an Actions submenu for RTZ32 controllers containing a Liberate submenu with one item per
 * forcing kind. Each item sets its liberate flag on one forcings object created per fill. It then
 * passes the command to the consumer.
 */
package art.client.GUI.components.window.map.dropdownmenu.customdropdowns;

import art.client.GUI.components.window.map.dropdownmenu.IDropDownCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatMenu;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatPopupMenu;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Forcings;
import art.library.model.devices.lighting.lightstuds.LightStuds;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Stream;

public class DropDown_RTZ32 implements IDropDownCommands<LightStuds> {

    private Consumer consumerCommands;

    /**
     * Each constant pairs a label with one liberate flag. The label is translated once, when the
     * enum is initialised.
     */
    enum FORCINGS {
        CONTROL("Control"),
        COLORS("Colors"),
        CENTRALIZED("Centralized"),
        COMPUTER_MODE("Computer mode"),
        DISTRIBUTION("Distribution");

        private final String text;

        private FORCINGS(String text) {
            this.text = Shared.getMessage(text);
        }

        public FlatMenuItem getLiberateMenu(RTZ32_ControllerCommands commands, Consumer consumer) {
            FlatMenuItem item = new FlatMenuItem();
            item.setText(text);
            item.addActionListener(evt -> {
                this.setCommand(commands);
                consumer.accept(commands);
            });
            return item;
        }

        /**
         * DISTRIBUTION sets liberate_plan. Every constant has a case, so the AssertionError branch
         * is reached only if a constant is added without one.
         */
        public void setCommand(RTZ32_ControllerCommands commands) {
            switch (this) {
                case CONTROL:
                    commands.forcings.liberate_control = true;
                    break;
                case COLORS:
                    commands.forcings.liberate_colors = true;
                    break;
                case CENTRALIZED:
                    commands.forcings.liberate_centralized = true;
                    break;
                case COMPUTER_MODE:
                    commands.forcings.liberate_computer_mode = true;
                    break;
                case DISTRIBUTION:
                    commands.forcings.liberate_plan = true;
                    break;
                default:
                    throw new AssertionError();
            }
        }
    }
    
    @Override
    public Class getDeviceClass() {
        // DropDownManager compares this class's name with the selected devices' class names.
        return RTZ32_Controller.class;
    }

    @Override
    public void fillDropDownCommands(List<LightStuds> lDevice, FlatPopupMenu menu, Consumer<DeviceCommands> consumer) {
        // Must be assigned before setForcings, which hands this field's current value to each
        // item. Those listeners keep that consumer rather than reading the field later.
        this.consumerCommands = consumer;
        FlatMenu flatMenu = new FlatMenu();
        flatMenu.setText(Shared.getMessage("Actions"));
        RTZ32_ControllerCommands rtzCommands = new RTZ32_ControllerCommands();
        // Created here because setCommand writes its flags straight into this object.
        rtzCommands.forcings = new RTZ32_Commands_Forcings();
        setForcings(rtzCommands, flatMenu);

        menu.add(flatMenu);
    }

    private void setForcings(RTZ32_ControllerCommands commands, FlatMenu flatMenu) {
        FlatMenu forcings = new FlatMenu();
        forcings.setText(Shared.getMessage("Liberate"));
        // Item order follows the declaration order of FORCINGS.
        Stream.of(FORCINGS.values())
              .map(frs -> frs.getLiberateMenu(commands, this.consumerCommands))
              .forEach(forcings::add);
        flatMenu.add(forcings);

    }
}
