package art.client.GUI.components.devices.window.Abstract.Actions;

import art.client.GUI.components.ArticFlatPanel;
import art.library.model.devices.Device;

/**
 * Panel of one device. The constructor keeps the device and builds the panel (initialise); the window
 * (or the panel holding it) calls reload to fill it with the device values, timer regularly and edit
 * when the edition mode changes.
 *
 * @param <D> device type
 */
public abstract class AbstractGenericDevicePanel<D extends Device> extends ArticFlatPanel
{
    protected D device;
    
    public AbstractGenericDevicePanel(D device)
    {
        this.device = device;
        initialise();
    }
    
    public D getDevice()
    {
        return this.device;
    }
    
    // Builds the components of the panel
    protected abstract void initialise();
    
    // Shows the device values
    @Override
    public abstract void reload();
    
    @Override
    public abstract void timer();
    
    // Edition mode on/off
    @Override
    public abstract void edit(boolean value);

    // Saves the pending changes of the panel (panels with their own edition override it)
    public void saveChanges()
    {
    }
}
