package art.client.GUI.components.devices.window.Abstract.Actions;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.PanelDeviceCommandsResult;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;

import java.awt.BorderLayout;
import java.lang.reflect.Constructor;

/**
 * Actions tab of a device: a commands panel of the given class (built with its device, commands, results
 * table and this tabbed pane) and the results of the commands sent.
 */
public class AbstractPanelDeviceActions extends ArticPanel
{
    private final Device device;
    private final FlatTabbedPane flatTabbedPane;
    private final FlatTableVerticalFilter tableResults;
    private final AbstractPanelDeviceCommands panelCommands;
    private final PanelDeviceCommandsResult panelDeviceCommandsResult;
    private FlatPanel panelSelected = null;
    
    public AbstractPanelDeviceActions(Device device, DeviceCommands commands, Class<? extends AbstractPanelDeviceCommands> commandsClass)
    {
        this.device = device;
        this.tableResults = new FlatTableVerticalFilter("actions.results");
        this.flatTabbedPane = new FlatTabbedPane();
        this.panelDeviceCommandsResult = new PanelDeviceCommandsResult(this.tableResults);
        this.panelCommands = newCommandsPanel(commandsClass, device, commands, this.tableResults, this.flatTabbedPane);
        
        this.flatTabbedPane.allowTitleChange(false);
        this.flatTabbedPane.addTab(Shared.getMessage("Actions"), this.panelCommands);
        this.flatTabbedPane.addTab(Shared.getMessage("Results"), this.panelDeviceCommandsResult);
        this.flatTabbedPane.addChangeListener(e ->
        {
            if (this.panelSelected != null)
                this.panelSelected.deselection();
            this.panelSelected = (FlatPanel)this.flatTabbedPane.getSelectedComponent();
            if (this.panelSelected != null)
                this.panelSelected.selection();
        });
        this.panelSelected = (FlatPanel)this.flatTabbedPane.getSelectedComponent();
        
        setLayout(new BorderLayout());
        add(this.flatTabbedPane, BorderLayout.CENTER);
    }
    
    public Device getDevice()
    {
        return this.device;
    }
    
    public AbstractPanelDeviceCommands getCommandsPanel()
    {
        return this.panelCommands;
    }
    
    /**
     * Builds the commands panel through its constructor (device, commands, results table, tabbed pane)
     */
    private static AbstractPanelDeviceCommands newCommandsPanel(Class<? extends AbstractPanelDeviceCommands> commandsClass, Device device, DeviceCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane)
    {
        for (Constructor<?> constructor : commandsClass.getConstructors())
        {
            Class<?>[] types = constructor.getParameterTypes();
            if ((types.length != 4) || !types[0].isInstance(device) || !types[2].isAssignableFrom(FlatTableVerticalFilter.class) || !types[3].isAssignableFrom(FlatTabbedPane.class))
                continue;
            
            // The commands given, or empty commands of the device when they fit
            Object parameter = commands;
            if ((parameter == null) || !types[1].isInstance(parameter))
            {
                parameter = null;
                try
                {
                    DeviceCommands empty = device.getDeviceCommandsEmpty();
                    if (types[1].isInstance(empty))
                        parameter = empty;
                }
                catch (Exception e) {}
            }
            try
            {
                return (AbstractPanelDeviceCommands)constructor.newInstance(device, parameter, tableResults, flatTabbedPane);
            }
            catch (Exception e)
            {
                throw new IllegalArgumentException(commandsClass.getName() + ": " + e, e);
            }
        }
        throw new IllegalArgumentException(commandsClass.getName() + ": no constructor (device, commands, results table, tabbed pane)");
    }
    
    @Override
    public void reload()
    {
        this.panelCommands.reload();
        this.panelDeviceCommandsResult.reload();
    }
    
    @Override
    public void grants()
    {
        this.panelCommands.grants();
    }

    @Override
    public void timer()
    {
        this.panelCommands.timer();
    }

    @Override
    public void edit(boolean value)
    {
        this.panelCommands.edit(value);
    }
    
    @Override
    public void selection()
    {
        if (this.panelSelected != null)
            this.panelSelected.selection();
    }
    
    @Override
    public void deselection()
    {
        this.panelCommands.deselection();
        this.panelDeviceCommandsResult.deselection();
    }
}
