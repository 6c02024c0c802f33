package art.client.GUI.components.devices.window.Abstract.Actions;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.FlatActionButton;
import art.client.GUI.components.devices.window.DeviceActionBean;
import art.client.GUI.components.devices.window.PanelDeviceCommands;
import art.client.GUI.components.devices.window.PanelDeviceCommandsGeneralSvg;
import art.client.GUI.components.devices.window.PanelDeviceCommandsResult;
import art.client.models.Shared;
import art.client.utils.interfaces.workspaces.IWorkspaceComponent;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatScrollPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.transactions.client.WorkspaceState;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Window;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.swing.BoxLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Commands panel built from command buttons. The buttons are the constants of the enums nested in the
 * subclass (or, when it has none, in its nearest superclass that has them) implementing ICommandsButton:
 * one toggle button per constant, in declaration order. Pressing a button deselects the buttons it is not
 * selectionable with, calls its actionPerformed to fill or clear its part of the commands, and shows the
 * panels linked to the selected buttons. Send (in the window menu while the panel is selected) validates
 * the commands with the selected buttons, sends them to the server of the device and adds the answer to the
 * results table.
 *
 * Built with a results table and a tabbed pane, the panel is the commands tab of that pane; built without,
 * it holds its own tabs: Actions and Results.
 *
 * @param <D> device type
 * @param <C> commands type of the device
 */
public abstract class AbstractPanelDeviceCommands<D extends Device, C extends DeviceCommands> extends ArticPanel implements IWorkspaceComponent
{
    protected D device;
    private C commands;
    
    // Results table and the tabbed pane (commands, results)
    protected FlatTableVerticalFilter tableResults;
    protected FlatTabbedPane flatTabbedPane;
    
    // Buttons of the commands, by enum constant
    private final Map<ICommandsButton, FlatToggleButton> mbutton = new LinkedHashMap<>();
    private final List<DeviceActionBean> lresult = new ArrayList<>();
    
    // GUI components
    private FlatPanel panelContent;
    private FlatPanel panelLinked;
    private FlatPanel panelRight;
    private FlatTitle titleActions;
    private FlatButton buttonSend;
    private PanelDeviceCommandsGeneralSvg panelDeviceCommandsGeneralSvg;
    
    public AbstractPanelDeviceCommands(D device)
    {
        this(device, null);
    }
    
    public AbstractPanelDeviceCommands(D device, C commands)
    {
        this(device, commands, null, null);
    }
    
    @SuppressWarnings("unchecked")
    public AbstractPanelDeviceCommands(D device, C commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane)
    {
        this.device = device;
        this.commands = (commands != null) ? commands : (C)PanelDeviceCommands.getEmptyCommands(device, null);
        if (this.commands.deviceIdentifier == null)
            this.commands.deviceIdentifier = device.getIdentifier();
        
        initialiseComponents(tableResults, flatTabbedPane);
        
        // Select the buttons of the commands given
        if ((commands != null) && !PanelDeviceCommands.isEmptyCommands(device, commands))
            loadCommands(commands);
    }
    
    // ------------------------------------------------------------------------
    //  Getters
    // ------------------------------------------------------------------------
    
    public D getDevice()
    {
        return this.device;
    }
    
    public C getDeviceCommands()
    {
        return this.commands;
    }
    
    /**
     * The buttons of the panel
     */
    public List<ICommandsButton> getButtons()
    {
        return new ArrayList<>(this.mbutton.keySet());
    }
    
    /**
     * The buttons selected
     */
    public List<ICommandsButton> getSelectedButtons()
    {
        return this.mbutton.keySet().stream().filter(this::isButtonSelected).collect(Collectors.toList());
    }
    
    public boolean isButtonSelected(ICommandsButton button)
    {
        FlatToggleButton toggle = this.mbutton.get(button);
        return (toggle != null) && toggle.isSelected();
    }
    
    /**
     * Validation messages of the selected buttons that refuse the commands (empty when they can be sent)
     */
    @SuppressWarnings("unchecked")
    public List<Optional<String>> getButtonValidations()
    {
        List<Optional<String>> lvalidation = new ArrayList<>();
        for (ICommandsButton button : getSelectedButtons())
        {
            Optional<String> validation = button.validateCommands(this.commands);
            if ((validation != null) && validation.isPresent())
                lvalidation.add(validation);
        }
        return lvalidation;
    }
    
    // ------------------------------------------------------------------------
    //  Layout
    // ------------------------------------------------------------------------
    
    /**
     * Hides the "Actions" title above the buttons
     */
    public void withNoActionsTitle()
    {
        if (this.titleActions != null)
            this.titleActions.setVisible(false);
    }
    
    /**
     * Shows a panel above the panels of the selected buttons
     */
    public void setRightPanel(Component component)
    {
        this.panelRight.removeAll();
        if (component != null)
            this.panelRight.add(component, BorderLayout.CENTER);
        this.panelRight.revalidate();
        this.panelRight.repaint();
    }
    
    private void initialiseComponents(FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane)
    {
        // Left: the buttons
        FlatPanel panelButtons = new FlatPanel();
        panelButtons.setLayout(new BoxLayout(panelButtons, BoxLayout.Y_AXIS));
        for (Class<?> buttonsClass : getButtonsEnums(getClass()))
        {
            for (Object constant : buttonsClass.getEnumConstants())
            {
                ICommandsButton button = (ICommandsButton)constant;
                Optional<String> title = button.hasTitle();
                if ((title != null) && title.isPresent())
                    panelButtons.add(getPanelRow(new FlatTitle(title.get(), 26)));
                FlatToggleButton toggle = new FlatToggleButton(button.getButtonText());
                toggle.setName(button.name());
                toggle.getLook().horizontalAlignment = SwingConstants.CENTER;
                toggle.addActionListener(evt -> buttonPressed(button));
                this.mbutton.put(button, toggle);
                panelButtons.add(getPanelRow(toggle));
            }
        }
        
        FlatPanel panelLeft = new FlatPanel();
        panelLeft.setLayout(new BorderLayout());
        this.titleActions = new FlatTitle(Shared.getMessage("Actions"), 26);
        panelLeft.add(this.titleActions, BorderLayout.NORTH);
        FlatPanel panelButtonsTop = new FlatPanel();
        panelButtonsTop.setLayout(new BorderLayout());
        panelButtonsTop.add(panelButtons, BorderLayout.NORTH);
        panelLeft.add(new FlatScrollPane(panelButtonsTop), BorderLayout.CENTER);
        panelLeft.setPreferredSize(new Dimension(220, 0));
        panelLeft.setRaisedBorder(0, 0, 0, 1);
        
        // Right: extra panel, panels of the selected buttons and the preview of the device
        this.panelRight = new FlatPanel();
        this.panelRight.setLayout(new BorderLayout());
        this.panelLinked = new FlatPanel();
        this.panelLinked.setLayout(new BorderLayout());
        FlatPanel panelCenter = new FlatPanel();
        panelCenter.setLayout(new BorderLayout());
        panelCenter.add(this.panelRight, BorderLayout.NORTH);
        panelCenter.add(this.panelLinked, BorderLayout.CENTER);
        if (this.mbutton.keySet().stream().anyMatch(ICommandsButton::hasAspect))
        {
            this.panelDeviceCommandsGeneralSvg = new PanelDeviceCommandsGeneralSvg(this.device, this.commands);
            this.panelDeviceCommandsGeneralSvg.setPreferredSize(new Dimension(0, 250));
            this.panelDeviceCommandsGeneralSvg.setRaisedBorder(1, 0, 0, 0);
            panelCenter.add(this.panelDeviceCommandsGeneralSvg, BorderLayout.SOUTH);
        }
        
        this.panelContent = new FlatPanel();
        this.panelContent.setLayout(new BorderLayout());
        this.panelContent.add(panelLeft, BorderLayout.WEST);
        this.panelContent.add(panelCenter, BorderLayout.CENTER);
        
        // Send button of the window menu
        this.buttonSend = new FlatActionButton(Shared.getMessage("Send"));
        this.buttonSend.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/play40.png"));
        this.buttonSend.setPreferredSize(new Dimension(this.buttonSend.getStringWidth(), 0));
        this.buttonSend.addActionListener(evt -> sendActions());
        
        // Tabs: the ones given, or its own ones
        setLayout(new BorderLayout());
        if ((tableResults != null) && (flatTabbedPane != null))
        {
            this.tableResults = tableResults;
            this.flatTabbedPane = flatTabbedPane;
            add(this.panelContent, BorderLayout.CENTER);
        }
        else
        {
            this.tableResults = (tableResults != null) ? tableResults : new FlatTableVerticalFilter("actions.results");
            this.flatTabbedPane = (flatTabbedPane != null) ? flatTabbedPane : new FlatTabbedPane();
            this.flatTabbedPane.allowTitleChange(false);
            this.flatTabbedPane.addTab(Shared.getMessage("Actions"), this.panelContent);
            this.flatTabbedPane.addTab(Shared.getMessage("Results"), new PanelDeviceCommandsResult(this.tableResults));
            add(this.flatTabbedPane, BorderLayout.CENTER);
        }
    }
    
    // A row of the buttons column
    private static FlatPanel getPanelRow(Component component)
    {
        FlatPanel panel = new FlatPanel();
        panel.setLayout(new BorderLayout());
        panel.add(component, BorderLayout.CENTER);
        panel.setPreferredSize(new Dimension(0, 32));
        panel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 32));
        panel.setRaisedBorder(0, 0, 1, 0);
        return panel;
    }
    
    /**
     * Enums of command buttons of the class, or of its nearest superclass that has them
     */
    private static List<Class<?>> getButtonsEnums(Class<?> type)
    {
        for (Class<?> current = type; (current != null) && (current != AbstractPanelDeviceCommands.class); current = current.getSuperclass())
        {
            // getDeclaredClasses gives the nested classes in reverse order of declaration
            List<Class<?>> lenum = new ArrayList<>();
            Class<?>[] declared = current.getDeclaredClasses();
            for (int i = declared.length - 1; i >= 0; i--)
            {
                if (declared[i].isEnum() && ICommandsButton.class.isAssignableFrom(declared[i]))
                    lenum.add(declared[i]);
            }
            if (!lenum.isEmpty())
                return lenum;
        }
        return new ArrayList<>();
    }
    
    // ------------------------------------------------------------------------
    //  Buttons
    // ------------------------------------------------------------------------
    
    // Commands of the panel emptied
    @SuppressWarnings("unchecked")
    private C resetCommands()
    {
        C empty = (C)PanelDeviceCommands.getEmptyCommands(this.device, this.commands.getClass());
        empty.deviceIdentifier = this.commands.deviceIdentifier;
        setCommands(empty);
        return empty;
    }
    
    private void setCommands(C commands)
    {
        this.commands = commands;
        if (this.panelDeviceCommandsGeneralSvg != null)
            this.panelDeviceCommandsGeneralSvg.setDeviceCommands(commands);
    }
    
    // Tells whether a button is selected
    private final Function<ICommandsButton, Boolean> buttonSelected = button -> isButtonSelected(button);
    
    // Resets the commands
    private final Supplier<C> emptyCommands = this::resetCommands;
    
    /**
     * A button was pressed: apply the exclusions, fill the commands and show the linked panels
     */
    @SuppressWarnings("unchecked")
    protected void buttonPressed(ICommandsButton button)
    {
        boolean aspect = button.hasAspect();
        if (isButtonSelected(button))
        {
            for (ICommandsButton other : button.notSelectionableWith())
            {
                if ((other == null) || (other == button) || !isButtonSelected(other))
                    continue;
                this.mbutton.get(other).setSelected(false);
                other.actionPerformed(this.commands, this.emptyCommands, this.buttonSelected, this.device);
                aspect |= other.hasAspect();
            }
        }
        button.actionPerformed(this.commands, this.emptyCommands, this.buttonSelected, this.device);
        
        reloadLinkedPanels();
        if (aspect && (this.panelDeviceCommandsGeneralSvg != null))
            this.panelDeviceCommandsGeneralSvg.reload();
    }
    
    /**
     * Selects the buttons whose command is in the commands, and takes them as the commands of the panel
     */
    @SuppressWarnings("unchecked")
    public void loadCommands(C loadCommands)
    {
        setCommands(loadCommands);
        for (Map.Entry<ICommandsButton, FlatToggleButton> entry : this.mbutton.entrySet())
            entry.getValue().setSelected(false);
        for (Map.Entry<ICommandsButton, FlatToggleButton> entry : this.mbutton.entrySet())
        {
            ICommandsButton button = entry.getKey();
            boolean match = false;
            try
            {
                match = button.commandsMatch(loadCommands);
            }
            catch (Exception e) {}
            if (!match)
                continue;
            
            // Exclusions without clearing the loaded commands
            for (ICommandsButton other : button.notSelectionableWith())
                if ((other != null) && (other != button) && this.mbutton.containsKey(other))
                    this.mbutton.get(other).setSelected(false);
            entry.getValue().setSelected(true);
        }
        reloadLinkedPanels();
    }
    
    // Shows the panels of the selected buttons
    @SuppressWarnings("unchecked")
    private void reloadLinkedPanels()
    {
        List<PanelButtonCommands> lpanel = new ArrayList<>();
        for (ICommandsButton button : getSelectedButtons())
        {
            Optional<PanelButtonCommands> linked = button.getLinkedPanel();
            if ((linked == null) || !linked.isPresent())
                continue;
            try
            {
                PanelButtonCommands panel = linked.get();
                panel.initialise(this.device, this.commands);
                lpanel.add(panel);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        
        this.panelLinked.removeAll();
        if (lpanel.size() == 1)
            this.panelLinked.add(lpanel.get(0), BorderLayout.CENTER);
        else if (lpanel.size() > 1)
        {
            FlatPanel panelStack = new FlatPanel();
            panelStack.setLayout(new GridLayout(lpanel.size(), 1));
            lpanel.forEach(panelStack::add);
            this.panelLinked.add(panelStack, BorderLayout.CENTER);
        }
        this.panelLinked.revalidate();
        this.panelLinked.repaint();
    }
    
    // ------------------------------------------------------------------------
    //  Send
    // ------------------------------------------------------------------------
    
    /**
     * Validates and sends the commands; the answer goes to the results table
     */
    @SuppressWarnings("unchecked")
    protected void sendActions()
    {
        List<Optional<String>> lvalidation = getButtonValidations();
        if (!lvalidation.isEmpty())
        {
            Window window = SwingUtilities.getWindowAncestor(this);
            lvalidation.forEach(validation -> FlatToast.showToast(window, validation.get(), (byte)1));
            return;
        }
        if (PanelDeviceCommands.isEmptyCommands(this.device, this.commands))
        {
            showWarningNoSelectedCommands();
            return;
        }
        
        DeviceActionBean bean = DeviceActionBean.sendCommands(this.device, this.commands);
        this.lresult.add(bean);
        this.tableResults.tableData.setData(this.lresult.toArray(new DeviceActionBean[0]));
        this.tableResults.clearSelection();
        this.tableResults.repaint();
        
        Window window = SwingUtilities.getWindowAncestor(this);
        if (bean.isDone())
            FlatToast.showToast(window, this.device.toString() + " " + Shared.getMessage("commands succesfully sent"), (byte)0);
        else
            FlatToast.showToast(window, this.device.toString() + ": " + (bean.getResultMessage() == null ? Shared.getMessage("Unknown error") : bean.getResultMessage()), (byte)2);
        
        // Buttons clear what must not be sent twice
        for (ICommandsButton button : getSelectedButtons())
            button.commandsSent(this.commands);
        reloadLinkedPanels();
        
        if (this.flatTabbedPane.getTabCount() > 1)
            this.flatTabbedPane.setSelectedIndex(this.flatTabbedPane.getTabCount() - 1);
    }
    
    public void showWarningNoSelectedCommands()
    {
        FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("No commands selected"), (byte)1);
    }
    
    // ------------------------------------------------------------------------
    //  Workspace
    // ------------------------------------------------------------------------
    
    @Override
    public String getWorkspaceComponentIdentifier()
    {
        return "PanelDeviceCommands(" + this.device.getClassName() + ")";
    }
    
    // Saves the commands being prepared
    public void fillWorkspaceCustomValues(WorkspaceState state)
    {
        state.saveValue("commands", this.commands);
    }
    
    // Loads the commands saved
    @SuppressWarnings("unchecked")
    public void loadWorkspaceCustomState(WorkspaceState state)
    {
        state.getValueOpt(this.commands.getClass(), "commands").ifPresent(value -> loadCommands((C)value));
    }
    
    // ------------------------------------------------------------------------
    //  Panel
    // ------------------------------------------------------------------------
    
    // Selection: show the Send button in the window menu
    @Override
    public void selection()
    {
        deselection();
        PanelDeviceCommands.showInWindowMenu(this, this.buttonSend);
    }
    
    @Override
    public void deselection()
    {
        PanelDeviceCommands.removeFromWindowMenu(this, this.buttonSend);
    }

    @Override
    public void timer()
    {
        if (this.panelDeviceCommandsGeneralSvg != null)
            this.panelDeviceCommandsGeneralSvg.timer();
    }
}
