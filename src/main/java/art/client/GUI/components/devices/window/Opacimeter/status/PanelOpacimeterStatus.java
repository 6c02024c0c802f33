package art.client.GUI.components.devices.window.Opacimeter.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.client.GUI.components.devices.window.PanelDeviceStatusGeneral;
import art.client.GUI.components.devices.window.PanelDeviceStatusGeneralAlarms;
import art.client.GUI.components.devices.window.PanelDeviceStatusGeneralSvg;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.tunnel.enviromental.opacimeter.Opacimeter;
import art.library.model.devices.tunnel.enviromental.opacimeter.OpacimeterStatus;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;

/**
 * Status of an opacimeter: general state and alarms (left), measure and picture (right)
 */
public class PanelOpacimeterStatus extends PanelDeviceStatus
{
    private PanelDeviceStatusGeneral panelDeviceStatusGeneral;
    private PanelDeviceStatusGeneralAlarms panelDeviceStatusGeneralAlarms;
    private PanelDeviceStatusGeneralSvg panelDeviceStatusGeneralSvg;
    private FlatTableInput tableDetail;
    
    public PanelOpacimeterStatus(Opacimeter opacimeter)
    {
        super(opacimeter);
        initialise();
        reload();
    }
    
    @Override
    public void reload()
    {
        this.panelDeviceStatusGeneral.reload();
        this.panelDeviceStatusGeneralAlarms.reload();
        this.panelDeviceStatusGeneralSvg.reload();
        
        OpacimeterStatus status = ((Opacimeter)this.device).getDeviceStatus();
        if (status != null)
        {
            this.tableDetail.setValue(Shared.getMessage("Enabled"), status.enabled);
            this.tableDetail.setValue(Shared.getMessage("Simulation"), status.simulation);
            this.tableDetail.setValue(Shared.getMessage("Value"), status.value);
        }
    }
    
    @Override
    public void timer()
    {
        this.panelDeviceStatusGeneralSvg.timer();
    }
    
    @Override
    protected void initialise()
    {
        FlatPanel panelLeft = new FlatPanel();
        this.panelDeviceStatusGeneral = new PanelDeviceStatusGeneral(this.device);
        this.panelDeviceStatusGeneralAlarms = new PanelDeviceStatusGeneralAlarms(this.device);
        panelLeft.setLayout(new BorderLayout());
        panelLeft.setMinimumSize(new Dimension(0, 0));
        panelLeft.add(this.panelDeviceStatusGeneral, BorderLayout.NORTH);
        panelLeft.add(this.panelDeviceStatusGeneralAlarms, BorderLayout.CENTER);
        
        this.tableDetail = new FlatTableInput(200);
        this.tableDetail.addTitle(Shared.getMessage("Detail status"), 26);
        this.tableDetail.addCheckBox(Shared.getMessage("Enabled"), Shared.getMessage("Yes"), Shared.getMessage("No"), 24);
        this.tableDetail.addCheckBox(Shared.getMessage("Simulation"), Shared.getMessage("Yes"), Shared.getMessage("No"), 24);
        this.tableDetail.addNumericTextField(Shared.getMessage("Value"), -Double.MAX_VALUE, Double.MAX_VALUE, 24);
        this.tableDetail.setMeasurementUnits(Shared.getMessage("Value"), Shared.getMessage("km-1"), 100, 2);
        this.tableDetail.setEditable(false);
        FlatPanel panelDetail = new FlatPanel();
        panelDetail.setLayout(new BorderLayout());
        panelDetail.add(this.tableDetail.getScrollPane(), BorderLayout.CENTER);
        panelDetail.setPreferredSize(new Dimension(0, this.tableDetail.getDimensionHeight() + 1));
        panelDetail.setRaisedBorder(0, 0, 1, 0);
        
        FlatPanel panelRight = new FlatPanel();
        this.panelDeviceStatusGeneralSvg = new PanelDeviceStatusGeneralSvg(this.device);
        panelRight.setLayout(new BorderLayout());
        panelRight.setMinimumSize(new Dimension(0, 0));
        panelRight.add(panelDetail, BorderLayout.NORTH);
        panelRight.add(this.panelDeviceStatusGeneralSvg, BorderLayout.CENTER);
        
        FlatSplitPane flatSplitPane = new FlatSplitPane();
        flatSplitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        flatSplitPane.setOneTouchExpandable();
        flatSplitPane.changeDividerSize(16);
        flatSplitPane.setLeftComponent(panelLeft);
        flatSplitPane.setRightComponent(panelRight);
        
        FlatPanel panelGeneral = new FlatPanel();
        panelGeneral.setLayout(new BorderLayout());
        panelGeneral.add(flatSplitPane, BorderLayout.CENTER);
        panelGeneral.addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentResized(ComponentEvent e)
            {
                flatSplitPane.setDividerLocation(0.5);
            }
        });
        
        this.flatTabbedPane = new FlatTabbedPane();
        this.flatTabbedPane.allowTitleChange(false);
        this.flatTabbedPane.addTab(Shared.getMessage("General"), panelGeneral);
        this.panelSelected = panelGeneral;
        
        setLayout(new BorderLayout());
        add(this.flatTabbedPane, BorderLayout.CENTER);
    }
}
