/*
 * Abstract Swing panel for viewing and editing a device's information block through a working
 * copy. It is gated by session permissions and can have a documents sub-panel. edit(true) clones
 * device.information into a private copy that getDeviceInformation returns while editing. Saving,
 * or leaving edit mode and accepting the prompt, sends a cloned device with the edited information
 * through Invokes.saveDevice and then replaces the live device.information with a copy of the
 * edits. Each edit call ends with reload, which passes the current information, copy or live, to
 * the documents panel. initialise must run before the buttons, grants or setEditing are used.
 */
package art.client.GUI.components.devices.window;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.FlatActionButton;
import art.client.GUI.components.FlatToggleActionButton;
import art.client.invokes.Invokes;
import art.client.models.Shared;
import art.client.permissions.interfaces.ISessionPermissionsDevice;
import art.client.utils.interfaces.workspaces.flatComponents.WorkspaceComFactory;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.FlatWindow;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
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
public abstract class PanelDeviceInformation extends ArticPanel
{
    // Device control variables
    protected Device device=null;
    /**
     * Working copy, cleared at the end of every edit(false), whether or not the save succeeded.
     */
    private DeviceInformation deviceInformationEdition=null;
    
    // Edition control variables
    private boolean editionMode=false;
    
    // GUI components
    private FlatToggleButton buttonEdit=null;
    /**
     * Both buttons are null until initialise runs.
     */
    private FlatButton buttonSave=null;
    protected FlatTabbedPane flatTabbedPane=null;
    protected FlatPanel panelSelected=null;
    /**
     * Optional documents sub-panel; when it is set, edit, deselection and reload are forwarded to
     * it.
     */
    protected PanelDeviceInformationDocuments panelDeviceInformationDocuments;
    
    // Form constructor
    public PanelDeviceInformation()
    {
    }    
    
    // Form constructor
    public PanelDeviceInformation(Device device)
    {
        this.device=device;
    }
    
    // Return device object
    public Device getDevice()
    {
        return this.device;
    }
    
    // Return information object
    public DeviceInformation getDeviceInformation()
    {
        // While editing this returns the working copy, so the tabs and reload see the edits and
        // not device.information.
        if (this.editionMode)
            return this.deviceInformationEdition;
        else
            return this.device.information;
    }
    
    // Check if is in edit mode
    public boolean isEditing()
    {
        return this.editionMode;
    }
    
    // Set edition mode
    public void setEditing(boolean value)
    {
        // The current tab is deselected and reselected so it can redraw for the new mode.
        this.editionMode=value;      
        
        // Change panels
        if (this.panelSelected!=null)
            this.panelSelected.deselection();
        // This cast throws ClassCastException if a tab is not a FlatPanel.
        this.panelSelected=(FlatPanel)this.flatTabbedPane.getSelectedComponent();
        if (this.panelSelected!=null)
            this.panelSelected.selection();
    }
    
    // Grants control
    @Override
    public void grants()
    {
        // The Edit button starts hidden and is shown only when every check below passes.
        this.buttonEdit.setVisible(false);
        
        // Editing needs both the Modify feature on the device manager window and write permission
        // on this device's identifier.
        if(!(Shared.model.currentSession.getPermissionFeature("art.client.GUI.DeviceManagerWindow","Modify") &&
             Shared.model.currentSession.getPermissionDeviceWrite(this.device.getIdentifier()))
        )
        {
            // Without permission the flag is cleared first, so the edit(false) call below runs the
            // path for leaving edit mode.
            this.editionMode = false;
            this.buttonEdit.setVisible(false);
        }
        else
        {
            // Window does not allow edition
            if( ((FlatWindow) SwingUtilities.getRoot(this) instanceof ISessionPermissionsDevice) &&
                 !((ISessionPermissionsDevice) ISessionPermissionsDevice.class.cast(SwingUtilities.getRoot(this))).editable())
            {
                // The window forbids editing, so it returns without calling edit; the button stays
                // hidden and the mode is unchanged.
                return;
            }
            this.buttonEdit.setVisible(true);
        }

        // Reapplies the mode; calling edit(true) again keeps the existing working copy.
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
        // Rechecked here so that a toggle click cannot enter edit mode without the Modify feature;
        // the request becomes a leave.
        if(!Shared.model.currentSession.getPermissionFeature("art.client.GUI.DeviceManagerWindow","Modify"))
        {
            value = false;
        }
        // Show/Hide buttons
        if (this.buttonSave!=null)
            this.buttonSave.setVisible(value);
        
        // The documents panel always gets the final value, after the permission check.
        if(this.panelDeviceInformationDocuments != null)
        {
            this.panelDeviceInformationDocuments.edit(value);
        }
        
        // Change mode
        if (value)
        {         
            // Copies only on entering edit mode; if clone throws, the exception is swallowed and
            // the mode stays unchanged.
            try
            {
                // Copy current information
                if (!this.editionMode)
                    this.deviceInformationEdition=(DeviceInformation)Serialization.clone(this.device.information);

                // Set edition mode
                setEditing(value);
            }
            catch (Exception e) {}
        }
        else
        {
            // Unlike the save path, edit mode is switched off before the prompt, so a failed save
            // does not restore it.
            try
            {
                // Save pending changes before leaving
                if (this.deviceInformationEdition!=null)
                {
                    // Set edition mode
                    setEditing(false);
                    
                    // Check if shall save
                    if (!Serialization.equals(this.device.information,this.deviceInformationEdition))
                    {
                        // Get window
                        FlatWindow window=(FlatWindow)SwingUtilities.getRoot(PanelDeviceInformation.this);
                        
                        // Ask if has to save
                        String message=Shared.getMessage("There are pending changes")+"\n";
                        message+=Shared.getMessage("Do you want to save?");
                        // A response of 0 is taken as consent to save; any other answer discards
                        // the edits.
                        int response=FlatDialog.showDialog(window,Shared.getMessage("Unsaved changes"),message,true,(byte)1);
                        if (response==0)
                        {   
                            // create edited device
                            Device newDevice=(Device)Serialization.clone(this.device);
                            // After a successful save, the live device.information is also
                            // replaced by a copy of the edits, so the panel's own device shows the
                            // saved values.
                            newDevice.information=(DeviceInformation)Serialization.clone(this.deviceInformationEdition);
                            
                            // Save
                            save(newDevice);   
                            
                            // Save to main object
                            this.device.information=(DeviceInformation)Serialization.clone(this.deviceInformationEdition);
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // Get message
                String message=e.getMessage();
                // The working copy is still cleared after this catch, so edits that failed to save
                // are lost.
                if (message==null)
                    message=e.toString();

                // Get window
                FlatWindow window=(FlatWindow)SwingUtilities.getRoot(PanelDeviceInformation.this);

                // Show dialog
                FlatDialog.showDialog(window,Shared.getMessage("Error"),message,true,(byte)3);
            }
            
            // Reset edition copy
            this.deviceInformationEdition=null;
        }
        
        // Reload
        reload();
    }
    
    // Save information
    private void save()
    {
        // Handler for the Save button: it does nothing when nothing has changed. After saving it
        // updates device.information and stays in edit mode, so a later edit(false) finds no
        // difference and does not prompt.
        try
        {
            // Check if there are changes 
            if ((this.deviceInformationEdition!=null)&&(!Serialization.equals(this.device.information,this.deviceInformationEdition)))
            {
                // create edited device
                Device newDevice=(Device)Serialization.clone(this.device);
                // The sent device is a clone that carries a clone of the working copy, so nothing
                // shared with the panel goes out.
                newDevice.information=(DeviceInformation)Serialization.clone(this.deviceInformationEdition);
                            
                // Save
                save(newDevice);  
                
                // Save to main object
                this.device.information=(DeviceInformation)Serialization.clone(this.deviceInformationEdition);
                
                // Get window
                FlatWindow window=(FlatWindow)SwingUtilities.getRoot(PanelDeviceInformation.this);
                
                // Show save message
                FlatDialog.showDialog(window,Shared.getMessage("Information"),Shared.getMessage("Information saved"),true,(byte)0);
            }
        }
        catch (Exception e)
        {
            // Get window
            FlatWindow window=(FlatWindow)SwingUtilities.getRoot(PanelDeviceInformation.this);
            
            // Show dialog
            FlatDialog.showDialog(window,Shared.getMessage("Error"),e,true,(byte)3);
        }
    }
    
    // Save device
    private void save(Device device) throws Exception
    {                        
        // Saving is delegated entirely to Invokes.saveDevice; its exceptions reach the callers'
        // error dialogs.
        Invokes.saveDevice(device);
    }
    
    // Selection
    @Override
    public void selection()
    {   
        // Clears any buttons this panel added earlier so repeated selection does not duplicate
        // them.
        deselection();
        
        // Add edit control
        try
        {
            // Obtain window
            FlatWindow window=(FlatWindow)SwingUtilities.getRoot(this);
            
            // A separator is added only when at least one button exists.
            if (this.buttonEdit!=null || this.buttonSave!=null)
                window.addButtonSeparator();
            if (this.buttonEdit!=null)
                window.addButtonMenu(new FlatToggleButton[]{this.buttonEdit});
            if (this.buttonSave!=null)
                window.addButtonMenu(new FlatButton[]{this.buttonSave});
            
            // Revalidating and repainting makes the window's button bar show the added buttons.
            window.revalidate();
            window.repaint();    
        }
        catch (Exception e) {}
    }
    
    // Deselection
    @Override
    public void deselection()
    {
        // Deselect current
        if (this.panelSelected!=null)
            this.panelSelected.deselection();
        
        // Get selection
        if (this.flatTabbedPane!=null)
            this.panelSelected=(FlatPanel)this.flatTabbedPane.getSelectedComponent();
        
        // Selection
        if (this.panelSelected!=null)
            this.panelSelected.selection();
        
        // Documents panel
        if (this.panelDeviceInformationDocuments != null)
            this.panelDeviceInformationDocuments.deselection();

        // Obtain window
        FlatWindow window=(FlatWindow)SwingUtilities.getRoot(this);
        
        // The root is null when the panel is not in a window, and then there are no buttons to
        // remove.
        if (window != null)
        {
            // Remove edit control
            window.removeComponentMenu(new Component[]{this.buttonEdit});
            // removeComponentMenu is called even if a button is null.
            window.removeComponentMenu(new Component[]{this.buttonSave});
            window.revalidate();
            window.repaint();  
        }
    }
    
    /**
     * Shows the Edit button, and the Save button only while edit mode is active.
     */
    public void showEditButton()
    {
        if (this.buttonEdit!=null)
        {
            this.buttonEdit.setVisible(true);
        }

        if (this.editionMode && this.buttonSave!=null)
        {
            this.buttonSave.setVisible(true);
        }
    }
    
    /**
     * Hides both buttons without changing the edit mode or the working copy.
     */
    public void hideEditButton()
    {
        if(this.buttonEdit!=null)
        {
            this.buttonEdit.setVisible(false);
        }
        if(this.buttonSave != null)
        {
            this.buttonSave.setVisible(false);
        }
    }
    
    // Control variables
    private long currentTimestampUpdateInformation=0L;
    /**
     * Separate timestamps let a change to either the information or the configuration trigger a
     * reload.
     */
    private long currentTimestampUpdateConfiguration=0L;
    
    // Check if has to reload data
    @Override
    public void reloadChanges()
    {
        // At most one timestamp is updated per call. Starting from 0 and 0, the first call stores
        // the information timestamp and reloads; the next call finds the configuration timestamp
        // still at 0, stores it and reloads again.
        try
        {
            // Check if has to reload
            if ((this.currentTimestampUpdateInformation==0L)||(getDevice().getLastTimestampInformationUpdate()!=this.currentTimestampUpdateInformation))
            {
                // Store timestamp
                this.currentTimestampUpdateInformation=getDevice().getLastTimestampInformationUpdate();
                 
                // Reload
                reload();
            }
            else if ((this.currentTimestampUpdateConfiguration==0L)||(getDevice().getLastTimestampConfigurationUpdate()!=this.currentTimestampUpdateConfiguration))
            {
                // Store timestamp
                this.currentTimestampUpdateConfiguration=getDevice().getLastTimestampConfigurationUpdate();
                 
                // Reload
                reload();
            }
        }
        catch (Exception e)
        {
            // On any failure, such as a null device, it reloads unconditionally.
            reload();
        }
    }
    
    // Reload
    @Override
    public void reload()
    {   
        // The documents panel gets the working copy while editing and the live information
        // otherwise.
        if(this.panelDeviceInformationDocuments != null)
        {
            this.panelDeviceInformationDocuments.reload(getDeviceInformation());
        }
    }
    
    // Initialise components
    protected void initialise()
    {
        // Edit button
        this.buttonEdit=new FlatToggleActionButton(Shared.getMessage("&Edit"));
        this.buttonEdit.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/edit45.png"));
        // Width taken from the label text's string width.
        this.buttonEdit.setPreferredSize(new Dimension(this.buttonEdit.getStringWidth(),0));
        this.buttonEdit.addActionListener(
            new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent evt)
                {
                    // The toggle's state is passed to edit, which may still force false without
                    // permission.
                    edit(buttonEdit.isSelected());
                }
            });
        
        // Save button
        this.buttonSave=new FlatActionButton(Shared.getMessage("&Save"));
        this.buttonSave.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
        this.buttonSave.setPreferredSize(new Dimension(this.buttonSave.getStringWidth(),0));
        // Hidden until edit shows it for a permitted edit.
        this.buttonSave.setVisible(false);
        this.buttonSave.addActionListener(
            new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent evt)
                {
                    // Calls the no-argument save, which sends only when there are changes.
                    save();
                }
            });
        
        // Create tabbed pane
        this.flatTabbedPane=WorkspaceComFactory.getTabbedPane("tabbed_pane_information");
        this.flatTabbedPane.allowTitleChange(false);
        
        // On a tab change, the old tab is deselected and the new one selected, as in setEditing.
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
