/*
 * Abstract Swing panel for viewing and editing a device's configuration through a working copy
 * kept apart from the live device. Entering edit mode deep-copies device.configuration with
 * Serialization.clone, and getDeviceConfiguration then hands that copy to the tabs, so edits stay
 * off the live object until they are saved. Saving or leaving edit mode compares the copy with the
 * original using Serialization.equals; if they differ, it sends a cloned device that carries the
 * edited configuration to the server's ControllerDevice. initialise must run before setEditing,
 * selection or either button is used, because it creates the buttons and the tabbed pane whose
 * selected tab gets selection and deselection callbacks.
 */
package art.client.GUI.components.devices.window;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.FlatToggleActionButton;
import art.client.controllers.ControllerDevice;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.FlatWindow;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceConfiguration;
import art.library.model.devices.DeviceInformation;
import art.library.utils.resources.Resources;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//------------------------------------------------------------------------------
public abstract class PanelDeviceConfiguration extends ArticPanel
{
    // Device control variables
    protected Device device=null;
    /**
     * Working copy, set by edit(true) and cleared after a successful edit(false); it is kept when
     * a save fails so pending edits survive.
     */
    private DeviceConfiguration deviceConfigurationEdition=null;
 
    // Edition control variables
    private boolean editionMode=false;
    
    // GUI components
    private FlatToggleButton buttonEdit=null;
    /**
     * Created in initialise and null before it, which is why the methods below null-check both
     * buttons.
     */
    private FlatButton buttonSave=null;
    /**
     * Also created in initialise; setEditing dereferences it without a check.
     */
    protected FlatTabbedPane flatTabbedPane=null;
    /**
     * The tab that last received selection(); it gets deselection() before another tab takes its
     * place.
     */
    protected FlatPanel panelSelected=null;
    
    // Process variables
    protected boolean disableEditChanges=false;
    
    // Form constructor
    public PanelDeviceConfiguration()
    {
    }    
    
    // Form constructor
    public PanelDeviceConfiguration(Device device)
    {
        this.device=device;
    }
    
    // Return device object
    public Device getDevice()
    {
        return this.device;
    }
    
    // Return configuration object
    public DeviceConfiguration getDeviceConfiguration()
    {
        // While editing this returns the working copy, so the tabs read and change it rather than
        // device.configuration.
        if (this.editionMode)
            return this.deviceConfigurationEdition;
        else
            return this.device.configuration;
    }
    
    // Check if is in edit mode
    public boolean isEditing()
    {
        return this.editionMode;
    }
    
    // Set edition mode
    public void setEditing(boolean value)
    {
        // After flipping the flag, the current tab is deselected and reselected so it can rebuild
        // for the new mode.
        this.editionMode=value;      
        
        // Change panels
        if (this.panelSelected!=null)
            this.panelSelected.deselection();
        // Every tab must be a FlatPanel, or this cast throws ClassCastException.
        this.panelSelected=(FlatPanel)this.flatTabbedPane.getSelectedComponent();
        if (this.panelSelected!=null)
            this.panelSelected.selection();
    }
    
    // Grants control
    @Override
    public void grants()
    {
        // Reapplies the current mode; a repeated edit(true) does not copy again, so pending edits
        // are kept.
        edit(this.editionMode);
    }

    // Help
    @Override
    public void help()
    {
    }
    
    // Time based refresh
    @Override
    public void timer()
    {
    }

    // Print
    @Override
    public void print()
    {
    }
    
    // Edit
    @Override
    public void edit(boolean value)
    {
        // Show/Hide buttons
        if (this.buttonSave!=null)
            this.buttonSave.setVisible(value);
        
        // Change mode
        if (value)
        { 
            // The copy is taken only on entering edit mode; if clone throws, the exception is
            // swallowed and the mode stays unchanged.
            try
            {
                // Copy current configuration
                if (!this.editionMode)
                    this.deviceConfigurationEdition=(DeviceConfiguration)Serialization.clone(this.device.configuration);

                // Set edition mode
                setEditing(value);
            }
            catch (Exception e) {}
        }
        else
        {                
            // Leaving edit mode. When disableEditChanges is true the prompt is skipped and the
            // edits are discarded; with no working copy nothing is saved.
            try
            {
                // Save pending changes before leaving
                if (this.deviceConfigurationEdition!=null)
                {
                    // Check if shall save
                    if ((!this.disableEditChanges)&&(!Serialization.equals(this.device.configuration,this.deviceConfigurationEdition)))
                    {
                        // Get window
                        FlatWindow window=(FlatWindow)SwingUtilities.getRoot(PanelDeviceConfiguration.this);
                        
                        // Ask if has to save
                        String message=Shared.getMessage("There are pending changes")+"\n";
                        message+=Shared.getMessage("Do you want to save?");
                        // A response of 0 is taken as consent to save; any other answer leaves
                        // edit mode and drops the edits.
                        int response=FlatDialog.showDialog(window,Shared.getMessage("Unsaved changes"),message,true,(byte)1);
                        if (response==0)
                        {   
                            // create edited device
                            Device newDevice=(Device)Serialization.clone(this.device);
                            // Both the device and the working copy are cloned, so the device sent
                            // shares no objects with this panel; device.configuration itself is
                            // not replaced here.
                            newDevice.configuration=(DeviceConfiguration)Serialization.clone(this.deviceConfigurationEdition);
                            
                            // Save
                            save(newDevice);   
                        }
                    }
                    
                    // Set edition mode
                    setEditing(false);
                }
            }
            catch (Exception e)
            {
                // Get message
                String message=e.getMessage();
                // Some exceptions carry no message, so toString gives the dialog something to
                // show.
                if (message==null)
                    message=e.toString();
                
                // Show dialog
                FlatWindow window=(FlatWindow)SwingUtilities.getRoot(PanelDeviceConfiguration.this);
                // setEditing(false) has not run yet, so editionMode is still true at this point.
                FlatDialog.showDialog(window,Shared.getMessage("Error"),message,true,(byte)3);
                
                // Stay in edition mode keeping pending changes
                if (this.buttonSave!=null)
                    this.buttonSave.setVisible(true);
                // Reselecting the toggle keeps the button in step with the edit mode, which is
                // still active.
                if (this.buttonEdit!=null)
                    this.buttonEdit.setSelected(true);
                // Returning skips the reset below, so the working copy with its pending edits is
                // kept.
                return;
            }
            
            // Reset edition copy
            this.deviceConfigurationEdition=null;
        }
    }
    
    // Save configuration
    private void save()
    {
        // Handler for the Save button: with no working copy or no difference it does nothing and
        // shows no message; edit mode and the working copy stay as they are.
        try
        {
            // Check if there are changes 
            if ((this.deviceConfigurationEdition!=null)&&(!Serialization.equals(this.device.configuration,this.deviceConfigurationEdition)))
            {
                // create edited device
                Device newDevice=(Device)Serialization.clone(this.device);
                // The edited device is built as in edit(false): a clone of the device that carries
                // a clone of the working copy.
                newDevice.configuration=(DeviceConfiguration)Serialization.clone(this.deviceConfigurationEdition);
                            
                // Save
                save(newDevice);  
                
                // Get window
                FlatWindow window=(FlatWindow)SwingUtilities.getRoot(PanelDeviceConfiguration.this);
                
                // Show save message
                FlatDialog.showDialog(window,Shared.getMessage("Information"),Shared.getMessage("Configuration saved"),true,(byte)0);
            }
        }
        catch (Exception e)
        {
            // Get message
            String message=e.getMessage();
            if (message==null)
                message=e.toString();
            
            // Get window
            FlatWindow window=(FlatWindow)SwingUtilities.getRoot(PanelDeviceConfiguration.this);
            
            // Show dialog
            FlatDialog.showDialog(window,Shared.getMessage("Error"),message,true,(byte)3);
        }
    }
    
    // Save device
    private void save(Device device) throws Exception
    {                        
        // Obtain device information
        DeviceInformation information=device.getDeviceInformation();
        
        // Access server
        ControllerDevice controller=(ControllerDevice)Shared.model.getController(information.serverAddress,information.serverPort);
        // The controller is looked up from the server address and port in the device's
        // information, and the device is sent as a one-element array.
        controller.addDevices("unknown",new Device[]{device});
    }
    
    // Selection
    @Override
    public void selection()
    {   
        // Removing the buttons first stops them being added twice when selection is called again.
        deselection();
        
        // Add edit control
        try
        {
            // Obtain window
            FlatWindow window=(FlatWindow)SwingUtilities.getRoot(this);
            // Any exception, such as a root that is null or not a FlatWindow, is swallowed and no
            // buttons are added.
            window.addButtonSeparator();
            window.addButtonMenu(new FlatToggleButton[]{this.buttonEdit});
            window.addButtonMenu(new FlatButton[]{this.buttonSave});
        }
        catch (Exception e) {}
    }
    
    // Deselection
    @Override
    public void deselection()
    {
        // Remove edit control
        try
        {
            // Obtain window
            FlatWindow window=(FlatWindow)SwingUtilities.getRoot(this);
            // Any failure here is swallowed too.
            window.removeComponentMenu(new Component[]{this.buttonEdit});
            window.removeComponentMenu(new Component[]{this.buttonSave});
        }
        catch (Exception e) {}
    }
    
    // Control variables
    private long currentTimestampUpdate=0L;    
    
    // Check if has to reload data
    @Override
    public void reloadChanges()
    {
        // Reloads only on the first call or when the configuration timestamp changed. For example,
        // a stored 0 triggers a reload and stores 1500; a later 1500 skips it; 1600 reloads again.
        // A device timestamp of 0 reloads every time.
        try
        {
            // Check if has to reload
            if ((this.currentTimestampUpdate==0L)||(getDevice().getLastTimestampConfigurationUpdate()!=this.currentTimestampUpdate))
            {
                // Store timestamp
                this.currentTimestampUpdate=getDevice().getLastTimestampConfigurationUpdate();
                 
                // Reload
                reload();
            }
        }
        catch (Exception e)
        {
            // If the check fails, for example because device is null, it reloads anyway.
            reload();
        }
    }
    
    // Reload
    @Override
    public void reload()
    {   
    }
    
    // Initialise components
    protected void initialise()
    {
        // Edit button
        buttonEdit=new FlatToggleActionButton(Shared.getMessage("&Edit"));
        buttonEdit.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/edit45.png"));
        // The preferred width comes from the label's string width.
        buttonEdit.setPreferredSize(new Dimension(buttonEdit.getStringWidth(),0));
        buttonEdit.addActionListener(
            new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent evt)
                {
                    // The toggle's selected state decides whether edit mode is entered or left.
                    edit(buttonEdit.isSelected());
                }
            });
        
        // Save button
        this.buttonSave=new FlatButton(Shared.getMessage("&Save"));
        this.buttonSave.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
        this.buttonSave.setPreferredSize(new Dimension(this.buttonSave.getStringWidth(),0));
        // Hidden until edit(true) shows it.
        this.buttonSave.setVisible(false);
        this.buttonSave.addActionListener(
            new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent evt)
                {
                    // Calls the no-argument save, which sends only changed configurations.
                    save();
                }
            });
        
        // Create tabbed pane
        this.flatTabbedPane=new FlatTabbedPane();
        this.flatTabbedPane.allowTitleChange(false);
        
        // Same tab-swap as setEditing: the old tab is deselected and the newly selected one is
        // selected.
        this.flatTabbedPane.addChangeListener(
            new ChangeListener()
            {
                @Override
                public void stateChanged(ChangeEvent e)
                {
                    if (panelSelected!=null)
                        panelSelected.deselection();
                    panelSelected=(FlatPanel)flatTabbedPane.getSelectedComponent();
                    if (panelSelected!=null)
                        panelSelected.selection();
                }
            });
    }
}
//------------------------------------------------------------------------------
