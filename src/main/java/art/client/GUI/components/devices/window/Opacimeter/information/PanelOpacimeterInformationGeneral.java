package art.client.GUI.components.devices.window.Opacimeter.information;

import art.client.GUI.components.devices.window.PanelDeviceInformationGeneral;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.tunnel.enviromental.opacimeter.Opacimeter;
import art.library.model.devices.tunnel.enviromental.opacimeter.OpacimeterInformation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;

/**
 * General information of an opacimeter (left) and its thresholds and polling (right)
 */
public class PanelOpacimeterInformationGeneral extends FlatPanel
{
    private final String classname;
    private OpacimeterInformation information;
    private PanelDeviceInformationGeneral panelDeviceInformationGeneral;
    private FlatTableInput tableDetail;
    private FlatSplitPane flatSplitPane;
    private boolean editing = false;
    
    public PanelOpacimeterInformationGeneral(Opacimeter opacimeter)
    {
        this.information = opacimeter.getDeviceInformation();
        this.classname = opacimeter.getClassName();
        initialise();
        reload(this.information);
    }
    
    public void edit(boolean value)
    {
        this.editing = value;
        this.panelDeviceInformationGeneral.edit(value);
        this.tableDetail.setEditable(value);
    }
    
    public void timer()
    {
        this.panelDeviceInformationGeneral.reload(this.information);
    }
    
    // Shows the information and binds the editable values to it
    public void reload(OpacimeterInformation information)
    {
        if (information == null)
            return;
        boolean same = (information == this.information);
        this.information = information;
        this.panelDeviceInformationGeneral.reload(information);
        
        // Keep what is being typed in the copy under edition
        if (this.editing && same)
            return;
        if (information.thresholds != null)
        {
            this.tableDetail.setValue(Shared.getMessage("Warning lower threshold"), information.thresholds.warningLowerThreshold);
            this.tableDetail.setValue(Shared.getMessage("Warning upper threshold"), information.thresholds.warningUpperThreshold);
            this.tableDetail.setValue(Shared.getMessage("Alarm lower threshold"), information.thresholds.alarmLowerThreshold);
            this.tableDetail.setValue(Shared.getMessage("Alarm upper threshold"), information.thresholds.alarmUpperThreshold);
            this.tableDetail.setField(Shared.getMessage("Warning lower threshold"), information, "thresholds.warningLowerThreshold");
            this.tableDetail.setField(Shared.getMessage("Warning upper threshold"), information, "thresholds.warningUpperThreshold");
            this.tableDetail.setField(Shared.getMessage("Alarm lower threshold"), information, "thresholds.alarmLowerThreshold");
            this.tableDetail.setField(Shared.getMessage("Alarm upper threshold"), information, "thresholds.alarmUpperThreshold");
        }
        this.tableDetail.setValue(Shared.getMessage("Polling"), information.polling);
        this.tableDetail.setField(Shared.getMessage("Polling"), information, "polling");
    }
    
    private void initialise()
    {
        FlatPanel panelGeneral = new FlatPanel();
        this.panelDeviceInformationGeneral = new PanelDeviceInformationGeneral(this.information, this.classname);
        panelGeneral.setLayout(new BorderLayout());
        panelGeneral.add(this.panelDeviceInformationGeneral, BorderLayout.CENTER);
        panelGeneral.setMinimumSize(new Dimension(0, 0));
        
        this.tableDetail = new FlatTableInput(200);
        this.tableDetail.addTitle(Shared.getMessage("Detailed Information"), 26);
        this.tableDetail.addNumericTextField(Shared.getMessage("Warning lower threshold"), 0.0, 0.0);
        this.tableDetail.addNumericTextField(Shared.getMessage("Warning upper threshold"), 0.0, 0.0);
        this.tableDetail.addNumericTextField(Shared.getMessage("Alarm lower threshold"), 0.0, 0.0);
        this.tableDetail.addNumericTextField(Shared.getMessage("Alarm upper threshold"), 0.0, 0.0);
        this.tableDetail.addNumericTextField(Shared.getMessage("Polling"), 0.0, 0.0);
        this.tableDetail.setMeasurementUnits(Shared.getMessage("Warning lower threshold"), Shared.getMessage("km-1"), 100, 2);
        this.tableDetail.setMeasurementUnits(Shared.getMessage("Warning upper threshold"), Shared.getMessage("km-1"), 100, 2);
        this.tableDetail.setMeasurementUnits(Shared.getMessage("Alarm lower threshold"), Shared.getMessage("km-1"), 100, 2);
        this.tableDetail.setMeasurementUnits(Shared.getMessage("Alarm upper threshold"), Shared.getMessage("km-1"), 100, 2);
        this.tableDetail.setMeasurementUnits(Shared.getMessage("Polling"), Shared.getMessage("seconds"), 100, 0);
        this.tableDetail.setEditable(false);
        
        FlatPanel panelDetail = new FlatPanel();
        panelDetail.setLayout(new BorderLayout());
        panelDetail.add(this.tableDetail.getScrollPane(), BorderLayout.CENTER);
        panelDetail.setMinimumSize(new Dimension(0, 0));
        
        this.flatSplitPane = new FlatSplitPane();
        this.flatSplitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        this.flatSplitPane.setOneTouchExpandable();
        this.flatSplitPane.changeDividerSize(16);
        this.flatSplitPane.setLeftComponent(panelGeneral);
        this.flatSplitPane.setRightComponent(panelDetail);
        addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentResized(ComponentEvent e)
            {
                flatSplitPane.setDividerLocation(0.5);
            }
        });
        
        setLayout(new BorderLayout());
        add(this.flatSplitPane, BorderLayout.CENTER);
    }
}
