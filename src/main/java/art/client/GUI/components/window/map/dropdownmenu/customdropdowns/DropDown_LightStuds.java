/*
 * Builds an Actions submenu for selected light stud devices, with one submenu per circuit common
 * to all of them, each offering brightness 1 to 5 and Off. Every item reuses one command object
 * holding a single BUSVAO circuit entry. A click overwrites that entry's number and brightness and
 * passes the object to the consumer given to fillDropDownCommands.
 */
package art.client.GUI.components.window.map.dropdownmenu.customdropdowns;

import art.client.GUI.components.window.map.dropdownmenu.IDropDownCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatMenu;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatPopupMenu;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.lighting.lightstuds.LightStuds;
import art.library.model.devices.lighting.lightstuds.LightStudsCommands;
import art.library.model.devices.lighting.lightstuds.LightStudsStatus;
import art.library.model.devices.lighting.lightstuds.commands.LightStudsCommands_BUSVAO_Circuit;
import art.library.model.devices.lighting.lightstuds.commands.LigthStudsCommands_BUSVAO;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class DropDown_LightStuds implements IDropDownCommands<LightStuds> {

    private Consumer consumerCommands;
    
    @Override
    public Class getDeviceClass() {
        return LightStuds.class;
    }

    @Override
    public void fillDropDownCommands(List<LightStuds> lDevice, FlatPopupMenu menu, Consumer<DeviceCommands> consumer) {
        // Kept in a field because listeners read it at click time. The registry holds one handler
        // instance, so each fill replaces it.
        this.consumerCommands = consumer;
        FlatMenu flatMenu = new FlatMenu();
        flatMenu.setText(Shared.getMessage("Actions"));
        LightStudsCommands lsCommands = new LightStudsCommands();
        lsCommands.busvao = new LigthStudsCommands_BUSVAO();
        lsCommands.busvao.circuits = new ArrayList();
        // Only index 0 of this list is used; each click rewrites that single entry.
        lsCommands.busvao.circuits.add(new LightStudsCommands_BUSVAO_Circuit());
        // Starts at Integer.MAX_VALUE so the loop keeps the smallest circuit count. For example,
        // devices with 4 and 2 circuits give 2 menus, for circuits 1 and 2.
        int nCircuits = Integer.MAX_VALUE;
        for (Device device : lDevice) {
            LightStuds lsDevice = (LightStuds) device;
            LightStudsStatus lsStatus = lsDevice.getDeviceStatus();
            if (lsStatus.BUSVAO.circuits.size() < nCircuits) {
                nCircuits = lsStatus.BUSVAO.circuits.size();
            }
        }
        // The count is still MAX_VALUE only for an empty device list; it becomes 0, so no circuit
        // menus are built.
        if (nCircuits == Integer.MAX_VALUE) {
            nCircuits = 0;
        }

        addCircuitMenu(nCircuits, lsCommands, flatMenu);

        menu.add(flatMenu);
    }

    private void addCircuitMenu(int nCircuits, LightStudsCommands lsCommands, FlatMenu flatMenu) {
        for (int i = 1; i <= nCircuits; i++) {
            // Copied into effectively final locals so the anonymous listeners can capture the loop
            // values.
            int nCircuit = i;
            FlatMenu circuitMenu = new FlatMenu();
            circuitMenu.setText(Shared.getMessage("Circuit") + " " + i);
            for (int j = 1; j <= 5; j++) {
                int brightnessLevel = j;
                FlatMenuItem item = new FlatMenuItem();
                item.setText(Shared.getMessage("Brightness") + " " + j);
                item.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent ae) {

                        // Circuits are numbered from 1, matching the menu labels.
                        lsCommands.busvao.circuits.get(0).number = nCircuit;
                        lsCommands.busvao.circuits.get(0).brightnessLevel = brightnessLevel;
                        consumerCommands.accept(lsCommands);
                    }
                });
                circuitMenu.add(item);
            }
            addOffButton(lsCommands, nCircuit, circuitMenu);
            flatMenu.add(circuitMenu);
        }
    }

    private void addOffButton(LightStudsCommands lsCommands, int nCircuit, FlatMenu circuitMenu) {
        FlatMenuItem offItem = new FlatMenuItem();
        offItem.setText(Shared.getMessage("Off"));
        offItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                lsCommands.busvao.circuits.get(0).number = nCircuit;
                // Off is sent as brightness level 0 on the same circuit entry the brightness items
                // use.
                lsCommands.busvao.circuits.get(0).brightnessLevel = 0;
                consumerCommands.accept(lsCommands);
            }
        });
        circuitMenu.add(offItem);
    }
}
