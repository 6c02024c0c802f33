/*
 * Contract for a device-family handler that adds command entries to a popup and passes each
 * clicked command to the given consumer.
 */
package art.client.GUI.components.window.map.dropdownmenu;

import art.library.gui.flat.FlatPopupMenu;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;

import java.util.List;
import java.util.function.Consumer;

public interface IDropDownCommands<T extends Device> {
    public void fillDropDownCommands(List<T> ls, FlatPopupMenu menu, Consumer<DeviceCommands> consumer);
    /**
     * Gets the class of the managed device
     */
    public Class getDeviceClass();
}
