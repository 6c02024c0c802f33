/*
 * Adds device-specific command submenus to a popup when the selected devices all share one class,
 * and sends the chosen command to each of them. addDropDownCommands finds the DeviceTypes entry
 * for that class and lets its handler fill the menu. The handler gets a consumer that routes a
 * clicked command to sendCommands, which sends on a background thread and reports each result as a
 * toast on the Swing thread.
 */
package art.client.GUI.components.window.map.dropdownmenu;

import art.client.GUI.components.devices.window.DeviceActionBean;
import art.client.GUI.components.window.map.dropdownmenu.customdropdowns.DropDown_ASF;
import art.client.GUI.components.window.map.dropdownmenu.customdropdowns.DropDown_LightStuds;
import art.client.GUI.components.window.map.dropdownmenu.customdropdowns.DropDown_PVV;
import art.client.GUI.components.window.map.dropdownmenu.customdropdowns.DropDown_RTZ32;
import art.client.invokes.Invokes;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatPopupMenu;
import art.library.gui.flat.FlatToast;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.vms.general.VmsGeneral;

import java.awt.Window;
import java.util.List;
import java.util.stream.Stream;
import javax.swing.SwingUtilities;

public class DropDownManager {

    /**
     * Pairs each supported device family with a single handler instance, so that instance is
     * reused for every menu built for its family.
     */
    enum DeviceTypes {
        Pvv(new DropDown_PVV()),
        LightStuds(new DropDown_LightStuds()),
        Asf(new DropDown_ASF()),
        RTZ32(new DropDown_RTZ32());

        private final IDropDownCommands iDropDownCommands;

        private DeviceTypes(IDropDownCommands iDropDown) {
            this.iDropDownCommands = iDropDown;
        }

        public IDropDownCommands getInterface() {
            return iDropDownCommands;
        }

        /**
         * Matching is by exact class name, so a subclass of the handler's device class does not
         * match.
         */
        public boolean isDeviceClass(Class clazz) {
            return clazz.getName().equals(iDropDownCommands.getDeviceClass().getName());
        }
    }

    /**
     * Adds down commands when multiple sign are selected.
     */
    @SuppressWarnings({"unchecked", "unchecked"})
    public static FlatPopupMenu addDropDownCommands(List<Device> devices, FlatPopupMenu menu, Window window) {
        ArticSwingUtils.doTry(false,()->{
            // Mixed selections get no extra commands. The runtime class names must collapse to one
            // value: two Pvv devices pass, while a Pvv plus an Asf give a count of 2 and are
            // skipped.
            if (devices != null && devices.size()>0 && devices.stream().map(dev -> dev.getClass().getName()).distinct().count() == 1) {
                Stream.of(DeviceTypes.values())
                      .filter(value -> value.isDeviceClass(devices.get(0).getClass()))
                      .findAny()
                      .ifPresent(dType -> {
                            menu.addSeparator();
                            // The consumer gets the command object built by the handler at click
                            // time and sends it to every device in this selection.
                            ArticSwingUtils.doTry(false,()-> dType.getInterface().fillDropDownCommands(devices, menu, commands-> sendCommands(devices, (DeviceCommands) commands, window)));
                          });
            }
        });
        return menu;
    }
    
     private static void sendCommands(List<Device> lDevice, DeviceCommands commands, Window window) {
        // Devices are handled one after another on one new thread, which keeps the blocking invoke
        // calls off the Swing thread; a slow device delays the ones after it.
        new Thread(() -> lDevice.forEach(device -> {
                sendDeviceCommands(device, commands, window);
        })).start();
    }
    
    /**
     * Sends the commands to the respective device.
     */
    private static void sendDeviceCommands(Device device, DeviceCommands deviceCommands, Window window) {
        try {
            // One commands object is retargeted for each device before it is serialized, which
            // holds together because the loop in sendCommands runs sequentially.
            deviceCommands.deviceIdentifier = device.getIdentifier();
            InteropParameters parameters = Invokes.getParametersWithBodyContent("unknown", "sendCommands", deviceCommands);
            InteropResponse response = null;
            DeviceActionBean deviceActionBean = null;
                String error = "";
                // The timeout is 1000 times 45 (45000) for VmsGeneral devices and 1000 times 15
                // (15000) for all others. Any exception here, including one from a null response,
                // falls to the catch and is shown as a failed send.
                response = device.invoke("set", parameters, 1000 * (device instanceof VmsGeneral ? 45 : 15), Shared.isConnectionExternal);
                deviceActionBean = new DeviceActionBean((DeviceCommands) Serialization.clone(deviceCommands), response.getValue());
                // if the info wasnt sent
                if (deviceActionBean.getResultCode() != 1) {
                    error = deviceActionBean.getResultMessage();
                    showToast(device.toString() + ": " + (error == null ? Shared.getMessage("Unknown error") : error), false, window);
                } else {
                    showToast(device.toString() + " " + Shared.getMessage("commands succesfully sent"), true, window);
                }
        } catch (Exception ex) {
            showToast(device.toString() + " " + Shared.getMessage("commands not sent") + ": " + (ex.getMessage() == null ? Shared.getMessage("Unknown error") : ex.getMessage()), false, window);
        }
    }
    
   private static void showToast(String message, boolean success, Window window){
       // Toasts are requested from the sender thread, so they are queued onto the Swing event
       // thread; style byte 0 is used for success and 2 for failure.
       SwingUtilities.invokeLater(() -> FlatToast.showToast(window, message, success ? (byte) 0 : (byte) 2));
   }
}
