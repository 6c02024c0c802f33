package art.client.GUI.components.devices.window;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.map.MapHistoricalWindow;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Window of one device. The device object is kept up to date with the model: on every timer the
 * window looks for the device in the model and, when the server changed it, copies the new values
 * into the object its panels hold and reloads them; a change of its realtime only is followed by the
 * panels' timer. A window showing a past state keeps it.
 */
public abstract class DeviceWindow extends ArticWindow
{
    // Device shown by the window
    protected Device device = null;
    
    // Identifier of the device
    protected String identifier = null;
    
    // Tabs of the window and the tab selected
    protected FlatTabbedPane flatTabbedPane = null;
    protected ArticPanel panelSelected = null;
    protected PanelEffectiveView panelEffectiveView = null;
    
    // Last change of the device shown
    private long lastTimestampUpdate = 0L;
    
    // Whether the device shown is a past state that the history loaded
    private final boolean historical;
    
    // Information, status, configuration and alarms of the device when the panels were last reloaded
    private String shownParts = null;
    
    public DeviceWindow(Device device)
    {
        super();
        this.device = device;
        this.identifier = device.getIdentifier();
        this.lastTimestampUpdate = device.getLastTimestampUpdate();
        this.historical = MapHistoricalWindow.isLoadedState(device);
        this.shownParts = parts(device);
    }
    
    // Whether the window shows a past state of the device
    public boolean isHistorical()
    {
        return this.historical;
    }
    
    // Return device object
    public Device getDevice()
    {
        return this.device;
    }
    
    // Reload panels with the device values
    public void reload()
    {
    }
    
    // Time based refresh: follow the changes of the device in the model
    @Override
    public void timer()
    {
        super.timer();
        
        try
        {
            if (refreshDevice())
                reload();
        }
        catch (Exception e) {}
    }
    
    /**
     * Takes the device values from the model. Returns true when the device changed since the last call,
     * other than in its realtime.
     */
    public boolean refreshDevice()
    {
        Device latest = null;
        if ((Shared.model != null) && (Shared.model.modelDevices != null))
            latest = Shared.model.modelDevices.getDevice(this.identifier);
        
        // The model holds a new object of the device: copy its values into the one of the panels, unless it shows a past state
        if (!this.historical && (latest != null) && (latest != this.device) && (latest.getClass() == this.device.getClass()))
        {
            if (latest.getLastTimestampUpdate() != this.lastTimestampUpdate)
                copyDevice(latest, this.device);
        }
        
        long timestamp = this.device.getLastTimestampUpdate();
        if (timestamp != this.lastTimestampUpdate)
        {
            this.lastTimestampUpdate = timestamp;
            String parts = parts(this.device);
            if ((parts != null) && parts.equals(this.shownParts))
                return false;
            this.shownParts = parts;
            return true;
        }
        return false;
    }
    
    // The information, status, configuration and alarms of the device as text (the realtime aside), null when they cannot be written
    private static String parts(Device device)
    {
        try
        {
            return Serialization.toString(new Object[]{device.information, device.status, device.configuration, device.getDeviceAlarms()});
        }
        catch (Exception e)
        {
            return null;
        }
    }
    
    // Copy the public values of one device into another of the same class
    private static void copyDevice(Device source, Device target)
    {
        for (Field field : source.getClass().getFields())
        {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers))
                continue;
            try
            {
                field.set(target, field.get(source));
            }
            catch (Exception e) {}
        }
    }
    
    // Edition mode of the window
    @Override
    public void edit(boolean value)
    {
    }
    
    // Help
    @Override
    public void help()
    {
    }
    
    // Tab selection: deselect the previous panel and select the new one
    protected void selection()
    {
        try
        {
            if (this.panelSelected != null)
                this.panelSelected.deselection();
            this.panelSelected = null;
            if ((this.flatTabbedPane != null) && (this.flatTabbedPane.getSelectedComponent() instanceof ArticPanel))
                this.panelSelected = (ArticPanel)this.flatTabbedPane.getSelectedComponent();
            if (this.panelSelected != null)
                this.panelSelected.selection();
        }
        catch (Exception e) {}
    }
    
    /**
     * Called once the content of the window is built (also when it is built asynchronously):
     * applies the grants and selects the current tab.
     */
    @Override
    public void contentReady()
    {
        try
        {
            grants();
        }
        catch (Exception e) {}
        selection();
        revalidate();
        repaint();
    }
}
