package art.client.GUI.components.devices.window;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.FlatActionButton;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.utils.resources.Resources;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Commands panel of a device: the subclass builds its controls in initialise() (calling super.initialise(),
 * which creates the Send button shown in the window menu while the panel is selected) and keeps the commands
 * to send with setDeviceCommands. Send fills the commands (fillCommands), sends them to the server of the
 * device and adds the answer to the results table.
 */
public abstract class PanelDeviceCommands extends ArticPanel
{
    protected Device device = null;
    private DeviceCommands deviceCommands = null;
    
    // Results table and the tabbed pane (commands, results) holding the panel, may be null
    protected FlatTableVerticalFilter tableResults = null;
    protected FlatTabbedPane flatTabbedPane = null;
    
    // Preview of the device with the commands, when the subclass shows it
    protected PanelDeviceCommandsGeneralSvg panelDeviceCommandsGeneralSvg = null;
    
    private FlatButton buttonSend = null;
    private final List<DeviceActionBean> lresult = new ArrayList<>();
    
    // Whether the warning of an empty field was shown while the commands were filled
    private boolean emptyFieldShown = false;
    
    public PanelDeviceCommands(Device device, DeviceCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane)
    {
        this.device = device;
        this.deviceCommands = (commands != null) ? commands : getEmptyCommands(device, null);
        this.tableResults = tableResults;
        this.flatTabbedPane = flatTabbedPane;
    }
    
    public Device getDevice()
    {
        return this.device;
    }
    
    public DeviceCommands getDeviceCommands()
    {
        return this.deviceCommands;
    }
    
    public void setDeviceCommands(DeviceCommands commands)
    {
        this.deviceCommands = commands;
        if (this.panelDeviceCommandsGeneralSvg != null)
            this.panelDeviceCommandsGeneralSvg.setDeviceCommands(commands);
    }
    
    /**
     * Fills the commands with the values of the controls before they are sent
     */
    public abstract void fillCommands();
    
    // Initialise components
    public void initialise()
    {
        this.buttonSend = new FlatActionButton(Shared.getMessage("Send"));
        this.buttonSend.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/play40.png"));
        this.buttonSend.setPreferredSize(new Dimension(this.buttonSend.getStringWidth(), 0));
        this.buttonSend.addActionListener(evt -> sendActions());
    }
    
    /**
     * Sends the commands to the device and shows the answer
     */
    protected void sendActions()
    {
        this.emptyFieldShown = false;
        fillCommands();
        
        // A field left empty, shown while filling, stops the send
        if (this.emptyFieldShown)
            return;
        
        if (isEmptyCommands(this.device, this.deviceCommands))
        {
            showWarningNoSelectedCommands();
            return;
        }
        
        DeviceActionBean bean = DeviceActionBean.sendCommands(this.device, this.deviceCommands);
        addResult(bean);
        showResult(bean);
    }
    
    // Adds the answer to the results table and shows the table
    protected void addResult(DeviceActionBean bean)
    {
        this.lresult.add(bean);
        if (this.tableResults != null)
        {
            this.tableResults.tableData.setData(this.lresult.toArray(new DeviceActionBean[0]));
            this.tableResults.clearSelection();
            this.tableResults.repaint();
        }
        if ((this.flatTabbedPane != null) && (this.flatTabbedPane.getTabCount() > 1))
            this.flatTabbedPane.setSelectedIndex(this.flatTabbedPane.getTabCount() - 1);
    }
    
    // Toast with the answer
    protected void showResult(DeviceActionBean bean)
    {
        Window window = SwingUtilities.getWindowAncestor(this);
        if (bean.isDone())
            FlatToast.showToast(window, this.device.toString() + " " + Shared.getMessage("commands succesfully sent"), (byte)0);
        else
        {
            String error = bean.getResultMessage();
            FlatToast.showToast(window, this.device.toString() + ": " + (error == null ? Shared.getMessage("Unknown error") : error), (byte)2);
        }
    }
    
    protected void showWarningNoSelectedCommands()
    {
        FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("No commands selected"), (byte)1);
    }
    
    protected void showWarningEmptyField()
    {
        this.emptyFieldShown = true;
        FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Fill in the selected fields"), (byte)1);
    }
    
    /**
     * Empty commands of the device, of the given commands class when the device gives another one
     */
    public static DeviceCommands getEmptyCommands(Device device, Class<? extends DeviceCommands> commandsClass)
    {
        DeviceCommands commands = null;
        try
        {
            commands = device.getDeviceCommandsEmpty();
        }
        catch (Exception e) {}
        if ((commandsClass != null) && ((commands == null) || (commands.getClass() != commandsClass)))
        {
            try
            {
                commands = commandsClass.getDeclaredConstructor().newInstance();
            }
            catch (Exception e) {}
        }
        if (commands == null)
            commands = new DeviceCommands();
        if ((commands.deviceIdentifier == null) && (device != null))
            commands.deviceIdentifier = device.getIdentifier();
        return commands;
    }
    
    /**
     * True when the commands have nothing set
     */
    public static boolean isEmptyCommands(Device device, DeviceCommands commands)
    {
        if (commands == null)
            return true;
        try
        {
            DeviceCommands empty = getEmptyCommands(device, commands.getClass());
            empty.deviceIdentifier = commands.deviceIdentifier;
            return Serialization.equals(commands, empty);
        }
        catch (Exception e)
        {
            return false;
        }
    }
    
    // Selection: show the Send button in the window menu
    @Override
    public void selection()
    {
        deselection();
        if (this.buttonSend != null)
            showInWindowMenu(this, this.buttonSend);
    }
    
    // Deselection: remove the Send button
    @Override
    public void deselection()
    {
        if (this.buttonSend != null)
            removeFromWindowMenu(this, this.buttonSend);
    }
    
    /**
     * Adds the button, after a separator, to the menu of the window holding the panel
     */
    public static void showInWindowMenu(Component panel, FlatButton button)
    {
        try
        {
            FlatWindow window = (FlatWindow)SwingUtilities.getRoot(panel);
            window.addButtonSeparator();
            window.addButtonMenu(new FlatButton[]{button});
            window.revalidate();
            window.repaint();
        }
        catch (Exception e) {}
    }
    
    /**
     * Removes the button from the menu of the window holding the panel
     */
    public static void removeFromWindowMenu(Component panel, FlatButton button)
    {
        try
        {
            FlatWindow window = (FlatWindow)SwingUtilities.getRoot(panel);
            if (window != null)
            {
                window.removeComponentMenu(new Component[]{button});
                window.revalidate();
                window.repaint();
            }
        }
        catch (Exception e) {}
    }
}
