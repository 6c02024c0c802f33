package art.client.GUI.components.devices.window.Abstract.Actions;

import art.library.gui.flat.FlatPanel;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;

/**
 * Panel linked to a command button (ICommandsButton.getLinkedPanel): shown while the button is selected,
 * it edits the parameters of the button's command directly in the commands object.
 *
 * @param <D> device type
 * @param <C> commands type of the device
 */
public abstract class PanelButtonCommands<D extends Device, C extends DeviceCommands> extends FlatPanel
{
    public PanelButtonCommands()
    {
    }
    
    /**
     * Builds the panel for the device and the commands being edited
     */
    public abstract void initialise(D device, C commands);
}
