package art.client.GUI.components.devices.window.Abstract;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.Abstract.Status.AbstractPanelDeviceStatus;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.PanelDeviceConfiguration;
import art.client.GUI.components.devices.window.PanelDeviceHistory;
import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.client.GUI.components.devices.window.PanelDeviceInformationDocuments;
import art.client.GUI.components.devices.window.PanelDeviceInformationGeneral;
import art.client.GUI.components.devices.window.PanelEffectiveView;
import art.client.GUI.components.window.IActionsPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Window of a device made of typed tabs. The subclass gives its icon and, in initialise, adds its panels
 * with addTab: the window builds each panel with the device (and, for actions, the commands given to the
 * window when the panel takes them) and places it by type:
 * - INFORMATION: the general information of the device, the panel given (unless it is a whole
 *   PanelDeviceInformation) and the documents, with the edit and save buttons;
 * - STATUS: the general state, alarms and picture of the device, and the panel given;
 * - CONFIGURATION: the panel given, with the edit and save buttons (unless it is a PanelDeviceConfiguration);
 * - ACTION and the rest: the panel given.
 * The History and Effective view tabs are added after the ones of the subclass. The panels are reloaded
 * when the device changes (but for the action panels), follow the timer and the edition mode.
 */
public abstract class AbstractDeviceWindow extends DeviceWindow
{
    /**
     * Types of the tabs
     */
    public enum PANEL_TYPE
    {
        INFORMATION("Information"),
        STATUS("Status"),
        CONFIGURATION("Configuration"),
        ACTION("Actions"),
        HISTORY("History"),
        EFFECTIVE_VIEW("Effective view"),
        OTHER("");
        
        private final String title;
        
        PANEL_TYPE(String title)
        {
            this.title = title;
        }
        
        public String getTitle()
        {
            return Shared.getMessage(this.title);
        }
    }
    
    // A tab of the window
    private static class Tab
    {
        final Component component;
        final PANEL_TYPE type;
        
        Tab(Component component, PANEL_TYPE type)
        {
            this.component = component;
            this.type = type;
        }
    }
    
    private final List<Tab> ltab = new ArrayList<>();
    private final DeviceCommands commands;
    private boolean statusSvg = true;
    
    public AbstractDeviceWindow(Device device)
    {
        this(device, null);
    }
    
    /**
     * @param commands commands given to the action panels (null for empty ones)
     */
    public AbstractDeviceWindow(Device device, DeviceCommands commands)
    {
        super(device);
        this.commands = commands;
        setIcon(Resources.getResourceURL(getWindowIcon()));
        setTitle(Shared.getMessage(device.getClassName()) + " " + device.getDeviceInformation().getName());
        
        this.flatTabbedPane = new FlatTabbedPane();
        this.flatTabbedPane.allowTitleChange(false);
        try
        {
            initialise();
        }
        catch (Exception e)
        {
            this.flatTabbedPane.addTab(Shared.getMessage("Error"), new ArticExceptionPanel(Shared.getMessage("Device cannot be loaded"), e));
        }
        addTab(new PanelDeviceHistory(device), PANEL_TYPE.HISTORY, PANEL_TYPE.HISTORY.getTitle());
        this.panelEffectiveView = new PanelEffectiveView(device);
        addTab(this.panelEffectiveView, PANEL_TYPE.EFFECTIVE_VIEW, PANEL_TYPE.EFFECTIVE_VIEW.getTitle());
        
        this.flatTabbedPane.addChangeListener(e -> selection());
        addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentShown(ComponentEvent e)
            {
                selection();
            }
        });
        
        FlatPanel panel = new FlatPanel();
        panel.setLayout(new BorderLayout());
        panel.add(this.flatTabbedPane, BorderLayout.CENTER);
        setContent(panel);
        
        reload();
        contentReady();
    }
    
    /**
     * Resource of the icon of the window
     */
    protected abstract String getWindowIcon();
    
    /**
     * Adds the tabs of the device type
     */
    protected abstract void initialise();
    
    // ------------------------------------------------------------------------
    //  Tabs
    // ------------------------------------------------------------------------
    
    /**
     * Adds a tab of the type with the panel of the class, titled by its type
     */
    protected void addTab(Class<? extends Component> panelClass, PANEL_TYPE type)
    {
        addTab(panelClass, type, type.getTitle());
    }
    
    /**
     * Adds a plain tab with the panel of the class
     */
    protected void addTab(Class<? extends Component> panelClass, String title)
    {
        addTab(panelClass, PANEL_TYPE.OTHER, title);
    }
    
    /**
     * Adds a tab of the type with the panel of the class
     */
    protected void addTab(Class<? extends Component> panelClass, PANEL_TYPE type, String title)
    {
        Component panel = newPanel(panelClass, type);
        addTab(wrap(panel, type, panelClass), type, title);
    }
    
    /**
     * Adds a tab of the type with the general panels only (information, status)
     */
    protected void addTab(PANEL_TYPE type)
    {
        addTab(wrap(null, type, null), type, type.getTitle());
    }
    
    private void addTab(Component component, PANEL_TYPE type, String title)
    {
        this.ltab.add(new Tab(component, type));
        this.flatTabbedPane.addTab(title, component);
    }
    
    /**
     * The tab panels of the type
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getPanelsOfType(PANEL_TYPE type)
    {
        List<T> lpanel = new ArrayList<>();
        for (Tab tab : this.ltab)
            if (tab.type == type)
                lpanel.add((T)tab.component);
        return lpanel;
    }
    
    /**
     * Shows the picture of the device in the status tabs
     */
    protected void enableStatusSvg()
    {
        this.statusSvg = true;
        this.<Component>getPanelsOfType(PANEL_TYPE.STATUS).forEach(panel ->
        {
            if (panel instanceof AbstractPanelDeviceStatus)
                ((AbstractPanelDeviceStatus)panel).setSvgEnabled(true);
        });
    }
    
    /**
     * Hides the picture of the device in the status tabs
     */
    protected void disableStatusSvg()
    {
        this.statusSvg = false;
        this.<Component>getPanelsOfType(PANEL_TYPE.STATUS).forEach(panel ->
        {
            if (panel instanceof AbstractPanelDeviceStatus)
                ((AbstractPanelDeviceStatus)panel).setSvgEnabled(false);
        });
    }
    
    /**
     * Shows the panel in the window: selects its tab, the window is named after the device identifier
     */
    protected void setPanelComponent(ArticPanel panel, String identifier, DeviceWindow window)
    {
        window.setName(identifier);
        if (panel != null)
        {
            for (int i = 0; i < this.flatTabbedPane.getTabCount(); i++)
                if (this.flatTabbedPane.getComponentAt(i) == panel)
                    this.flatTabbedPane.setSelectedIndex(i);
        }
    }
    
    // Builds the panel of the class with the device (and the commands)
    private Component newPanel(Class<? extends Component> panelClass, PANEL_TYPE type)
    {
        try
        {
            Constructor<?> constructorDevice = null;
            Constructor<?> constructorPart = null;
            Object part = null;
            Constructor<?> constructorEmpty = null;
            for (Constructor<?> constructor : panelClass.getConstructors())
            {
                Class<?>[] types = constructor.getParameterTypes();
                if ((types.length == 2) && (this.commands != null) && types[0].isInstance(this.device) && types[1].isInstance(this.commands))
                    return (Component)constructor.newInstance(this.device, this.commands);
                if ((types.length == 1) && types[0].isInstance(this.device))
                    constructorDevice = constructor;
                // A panel of a part of the device (its information, status or configuration)
                for (Object value : new Object[]{this.device.getDeviceInformation(), this.device.getDeviceStatus(), this.device.getDeviceConfiguration()})
                {
                    if ((types.length == 1) && (value != null) && types[0].isInstance(value) && (types[0] != Object.class))
                    {
                        constructorPart = constructor;
                        part = value;
                    }
                }
                if (types.length == 0)
                    constructorEmpty = constructor;
            }
            if (constructorDevice != null)
                return (Component)constructorDevice.newInstance(this.device);
            if (constructorPart != null)
                return (Component)constructorPart.newInstance(part);
            if (constructorEmpty != null)
                return (Component)constructorEmpty.newInstance();
            throw new IllegalArgumentException(panelClass.getName() + ": " + Shared.getMessage("no constructor for the device"));
        }
        catch (Exception e)
        {
            Throwable cause = ((e instanceof java.lang.reflect.InvocationTargetException) && (e.getCause() != null)) ? e.getCause() : e;
            cause.printStackTrace();
            return new ArticExceptionPanel(Shared.getMessage("Panel cannot be loaded"), (cause instanceof Exception) ? (Exception)cause : e);
        }
    }
    
    // Places the panel in the frame of its type
    private Component wrap(Component panel, PANEL_TYPE type, Class<? extends Component> panelClass)
    {
        switch (type)
        {
            case INFORMATION:
                if (panel instanceof PanelDeviceInformation)
                    return panel;
                return new PanelInformation(this.device, panel);
            case STATUS:
                return new AbstractPanelDeviceStatus(this.device, panel, this.statusSvg);
            case CONFIGURATION:
                if ((panel instanceof PanelDeviceConfiguration) || (panel == null))
                    return (panel != null) ? panel : new PanelConfiguration(this.device, null);
                return new PanelConfiguration(this.device, panel);
            default:
                return panel;
        }
    }
    
    /**
     * Reloads the panel with the object given (information, configuration), through its method
     * reload(type of the object) when it has one, otherwise through reload()
     */
    private static void reloadPanel(Component panel, Object value)
    {
        if (panel == null)
            return;
        if (value != null)
        {
            Method selected = null;
            for (Method method : panel.getClass().getMethods())
            {
                if (!method.getName().equals("reload") || (method.getParameterCount() != 1) || !method.getParameterTypes()[0].isInstance(value))
                    continue;
                if ((selected == null) || selected.getParameterTypes()[0].isAssignableFrom(method.getParameterTypes()[0]))
                    selected = method;
            }
            if (selected != null)
            {
                try
                {
                    selected.invoke(panel, value);
                    return;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        reload(panel);
    }
    
    // A component as the content of a tab of a FlatTabbedPane
    private static FlatPanel asFlatPanel(Component component)
    {
        if (component instanceof FlatPanel)
            return (FlatPanel)component;
        FlatPanel panel = new FlatPanel();
        panel.setLayout(new BorderLayout());
        panel.add(component, BorderLayout.CENTER);
        return panel;
    }
    
    // ------------------------------------------------------------------------
    //  Frames of the information and configuration panels
    // ------------------------------------------------------------------------
    
    /**
     * Information tab: general information, the information panel of the device type and the documents
     */
    public static class PanelInformation extends PanelDeviceInformation
    {
        private final Component panelDetail;
        private PanelDeviceInformationGeneral panelDeviceInformationGeneral;
        
        public PanelInformation(Device device, Component panelDetail)
        {
            super(device);
            this.panelDetail = panelDetail;
            initialise();
            reload();
        }
        
        public Component getDetailPanel()
        {
            return this.panelDetail;
        }
        
        @Override
        protected void initialise()
        {
            super.initialise();
            this.panelDeviceInformationGeneral = new PanelDeviceInformationGeneral(getDeviceInformation(), this.device.getClassName());
            this.panelDeviceInformationDocuments = new PanelDeviceInformationDocuments(getDeviceInformation());
            this.flatTabbedPane.addTab(Shared.getMessage("General"), this.panelDeviceInformationGeneral);
            if (this.panelDetail != null)
                this.flatTabbedPane.addTab(Shared.getMessage("Detailed information"), asFlatPanel(this.panelDetail));
            this.flatTabbedPane.addTab(Shared.getMessage("Documents"), this.panelDeviceInformationDocuments);
            this.panelSelected = (FlatPanel)this.flatTabbedPane.getSelectedComponent();
            
            setLayout(new BorderLayout());
            add(this.flatTabbedPane, BorderLayout.CENTER);
        }
        
        @Override
        public void reload()
        {
            super.reload();
            if (this.panelDeviceInformationGeneral != null)
                this.panelDeviceInformationGeneral.reload(getDeviceInformation());
            reloadPanel(this.panelDetail, getDeviceInformation());
        }
        
        @Override
        public void edit(boolean value)
        {
            super.edit(value);
            if (this.panelDeviceInformationGeneral != null)
                this.panelDeviceInformationGeneral.edit(isEditing());
            AbstractDeviceWindow.edit(this.panelDetail, isEditing());
        }
        
        @Override
        public void timer()
        {
            // While editing, the detail shows the copy being edited, not the information saved
            if (!isEditing())
                AbstractDeviceWindow.timer(this.panelDetail);
        }
    }
    
    /**
     * Configuration tab: the configuration panel of the device type, with edit and save
     */
    public static class PanelConfiguration extends PanelDeviceConfiguration
    {
        private final Component panelDetail;
        
        public PanelConfiguration(Device device, Component panelDetail)
        {
            super(device);
            this.panelDetail = panelDetail;
            initialise();
            reload();
        }
        
        public Component getDetailPanel()
        {
            return this.panelDetail;
        }
        
        @Override
        protected void initialise()
        {
            super.initialise();
            if (this.panelDetail != null)
                this.flatTabbedPane.addTab(Shared.getMessage("Configuration"), asFlatPanel(this.panelDetail));
            this.panelSelected = (FlatPanel)this.flatTabbedPane.getSelectedComponent();
            setLayout(new BorderLayout());
            add(this.flatTabbedPane, BorderLayout.CENTER);
        }
        
        @Override
        public void setEditing(boolean value)
        {
            super.setEditing(value);
            reload();
        }
        
        @Override
        public void reload()
        {
            reloadPanel(this.panelDetail, getDeviceConfiguration());
        }
        
        @Override
        public void edit(boolean value)
        {
            super.edit(value);
            AbstractDeviceWindow.edit(this.panelDetail, isEditing());
        }
        
        @Override
        public void timer()
        {
            AbstractDeviceWindow.timer(this.panelDetail);
        }
    }
    
    // ------------------------------------------------------------------------
    //  Window
    // ------------------------------------------------------------------------
    
    // The action panels (the working copies) show the server's content, not the device, and reload themselves
    @Override
    public void reload()
    {
        for (Tab tab : this.ltab)
            if (!(tab.component instanceof IActionsPanel))
                reload(tab.component);
    }
    
    @Override
    public void timer()
    {
        super.timer();
        for (Tab tab : this.ltab)
            timer(tab.component);
    }
    
    @Override
    public void edit(boolean value)
    {
        super.edit(value);
        for (Tab tab : this.ltab)
            edit(tab.component, value);
    }
    
    @Override
    public void grants()
    {
        super.grants();
        for (Tab tab : this.ltab)
            grants(tab.component);
    }
    
    // ------------------------------------------------------------------------
    //  Hooks of the panels: the ones of ArticPanel, or the public methods of the same name
    // ------------------------------------------------------------------------
    
    public static void reload(Component panel)
    {
        if (panel instanceof ArticPanel)
            call(() -> ((ArticPanel)panel).reload());
        else
            callMethod(panel, "reload");
    }
    
    public static void timer(Component panel)
    {
        if (panel instanceof FlatPanel)
            call(() -> ((FlatPanel)panel).timer());
    }
    
    public static void grants(Component panel)
    {
        if (panel instanceof FlatPanel)
            call(() -> ((FlatPanel)panel).grants());
    }
    
    public static void edit(Component panel, boolean value)
    {
        if (panel instanceof ArticPanel)
            call(() -> ((ArticPanel)panel).edit(value));
        else if (panel != null)
        {
            try
            {
                panel.getClass().getMethod("edit", boolean.class).invoke(panel, value);
            }
            catch (NoSuchMethodException e) {}
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    
    private static void call(Runnable hook)
    {
        try
        {
            hook.run();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    private static void callMethod(Component panel, String name)
    {
        if (panel == null)
            return;
        try
        {
            panel.getClass().getMethod(name).invoke(panel);
        }
        catch (NoSuchMethodException e) {}
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
