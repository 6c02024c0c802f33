package art.client.GUI.components.devices.window.Abstract.Status;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.client.GUI.components.devices.window.PanelDeviceStatusGeneral;
import art.client.GUI.components.devices.window.PanelDeviceStatusGeneralAlarms;
import art.client.GUI.components.devices.window.PanelDeviceStatusGeneralSvg;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.Device;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;

/**
 * Status tab of an AbstractDeviceWindow: the general state of the device with its alarms and its
 * picture (when enabled), and the status panel of the device type as a second tab.
 */
public class AbstractPanelDeviceStatus extends PanelDeviceStatus
{
    private final Component panelDetail;
    private PanelDeviceStatusGeneral panelDeviceStatusGeneral;
    private PanelDeviceStatusGeneralAlarms panelDeviceStatusGeneralAlarms;
    private PanelDeviceStatusGeneralSvg panelDeviceStatusGeneralSvg;
    
    private boolean svgEnabled;
    private boolean tabbedAlarms = false;
    
    /**
     * @param panelDetail status panel of the device type, may be null
     * @param svgEnabled  shows the picture of the device
     */
    public AbstractPanelDeviceStatus(Device device, Component panelDetail, boolean svgEnabled)
    {
        super(device);
        this.panelDetail = panelDetail;
        this.svgEnabled = svgEnabled;
        initialise();
    }
    
    public Component getDetailPanel()
    {
        return this.panelDetail;
    }
    
    /**
     * Shows the alarms in a tab of their own
     */
    public void setTabbedAlarms()
    {
        this.tabbedAlarms = true;
        layoutTabs();
    }
    
    /**
     * Lists only the alarms that are active
     */
    public void showOnlyAlarms()
    {
        this.panelDeviceStatusGeneralAlarms.setOnlyActive(true);
    }
    
    /**
     * Shows or hides the picture of the device
     */
    public void setSvgEnabled(boolean value)
    {
        if (this.svgEnabled == value)
            return;
        this.svgEnabled = value;
        layoutTabs();
        if (value)
            this.panelDeviceStatusGeneralSvg.reload();
    }
    
    @Override
    protected void initialise()
    {
        this.panelDeviceStatusGeneral = new PanelDeviceStatusGeneral(this.device);
        this.panelDeviceStatusGeneralAlarms = new PanelDeviceStatusGeneralAlarms(this.device);
        this.panelDeviceStatusGeneralSvg = new PanelDeviceStatusGeneralSvg(this.device);
        this.flatTabbedPane = new FlatTabbedPane();
        this.flatTabbedPane.allowTitleChange(false);
        this.flatTabbedPane.addChangeListener(e -> selection());
        
        setLayout(new BorderLayout());
        add(this.flatTabbedPane, BorderLayout.CENTER);
        layoutTabs();
    }
    
    // Places the panels in the tabs
    private void layoutTabs()
    {
        int selected = this.flatTabbedPane.getSelectedIndex();
        this.flatTabbedPane.removeAll();
        
        // General: state and alarms, picture at the right
        FlatPanel panelLeft = new FlatPanel();
        panelLeft.setLayout(new BorderLayout());
        panelLeft.setMinimumSize(new Dimension(0, 0));
        panelLeft.add(this.panelDeviceStatusGeneral, BorderLayout.NORTH);
        if (!this.tabbedAlarms)
            panelLeft.add(this.panelDeviceStatusGeneralAlarms, BorderLayout.CENTER);
        
        Component panelGeneral = panelLeft;
        if (this.svgEnabled)
        {
            FlatSplitPane flatSplitPane = new FlatSplitPane();
            flatSplitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
            flatSplitPane.setOneTouchExpandable();
            flatSplitPane.changeDividerSize(16);
            flatSplitPane.setLeftComponent(panelLeft);
            flatSplitPane.setRightComponent(this.panelDeviceStatusGeneralSvg);
            FlatPanel panelSplit = new FlatPanel();
            panelSplit.setLayout(new BorderLayout());
            panelSplit.add(flatSplitPane, BorderLayout.CENTER);
            panelSplit.addComponentListener(new ComponentAdapter()
            {
                @Override
                public void componentResized(ComponentEvent e)
                {
                    flatSplitPane.setDividerLocation(0.5);
                }
            });
            panelGeneral = panelSplit;
        }
        this.flatTabbedPane.addTab(Shared.getMessage("General"), panelGeneral);
        
        if (this.tabbedAlarms)
            this.flatTabbedPane.addTab(Shared.getMessage("Alarms"), this.panelDeviceStatusGeneralAlarms);
        
        if (this.panelDetail != null)
            this.flatTabbedPane.addTab(Shared.getMessage("Detailed status"), this.panelDetail);
        
        if ((selected >= 0) && (selected < this.flatTabbedPane.getTabCount()))
            this.flatTabbedPane.setSelectedIndex(selected);
        revalidate();
        repaint();
    }
    
    @Override
    public void reload()
    {
        this.panelDeviceStatusGeneral.reload();
        this.panelDeviceStatusGeneralAlarms.reload();
        if (this.svgEnabled)
            this.panelDeviceStatusGeneralSvg.reload();
        AbstractDeviceWindow.reload(this.panelDetail);
    }
    
    @Override
    public void timer()
    {
        if (this.svgEnabled)
            this.panelDeviceStatusGeneralSvg.timer();
        AbstractDeviceWindow.timer(this.panelDetail);
    }
    
    @Override
    public void edit(boolean value)
    {
        AbstractDeviceWindow.edit(this.panelDetail, value);
    }
    
    @Override
    public void grants()
    {
        AbstractDeviceWindow.grants(this.panelDetail);
    }
}
