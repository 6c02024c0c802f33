package art.client.GUI.components.devices.window;

import art.client.GUI.components.ArticPanel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.Device;

/**
 * Status tab of a device: the subclass builds its panels in initialise (usually in flatTabbedPane)
 * and shows the device values in reload.
 */
public abstract class PanelDeviceStatus extends ArticPanel
{
    protected Device device = null;
    protected FlatTabbedPane flatTabbedPane = null;
    protected FlatPanel panelSelected = null;
    
    // Last status change shown
    private long currentTimestampUpdate = 0L;
    
    public PanelDeviceStatus()
    {
    }
    
    public PanelDeviceStatus(Device device)
    {
        this.device = device;
    }
    
    public Device getDevice()
    {
        return this.device;
    }
    
    // Builds the components of the panel
    protected abstract void initialise();
    
    // Reload when the device changed since the last reload
    @Override
    public void reloadChanges()
    {
        try
        {
            if ((this.currentTimestampUpdate == 0L) || (getDevice().getLastTimestampUpdate() != this.currentTimestampUpdate))
            {
                this.currentTimestampUpdate = getDevice().getLastTimestampUpdate();
                reload();
            }
        }
        catch (Exception e)
        {
            reload();
        }
    }

    // Selection: select the panel of the current tab
    @Override
    public void selection()
    {
        if (this.flatTabbedPane == null)
            return;
        if (this.panelSelected != null)
            this.panelSelected.deselection();
        this.panelSelected = (this.flatTabbedPane.getSelectedComponent() instanceof FlatPanel) ? (FlatPanel)this.flatTabbedPane.getSelectedComponent() : null;
        if (this.panelSelected != null)
            this.panelSelected.selection();
    }
    
    @Override
    public void deselection()
    {
        if (this.panelSelected != null)
            this.panelSelected.deselection();
    }
}
