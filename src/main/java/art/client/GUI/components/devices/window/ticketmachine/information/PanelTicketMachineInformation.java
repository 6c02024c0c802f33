package art.client.GUI.components.devices.window.ticketmachine.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.client.GUI.components.devices.window.PanelDeviceInformationDocuments;
import art.client.GUI.components.devices.window.PanelDeviceInformationGeneral;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.model.devices.ticketmachine.TicketMachine;
import art.library.model.devices.ticketmachine.TicketMachineInformation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;

/**
 * Information of a ticket machine: general information (left), its printer and configuration (right),
 * and its documents
 */
public class PanelTicketMachineInformation extends PanelDeviceInformation
{
    private PanelDeviceInformationGeneral panelDeviceInformationGeneral;
    private PanelTicketMachineInformationGeneralDetail panelTicketMachineInformationGeneralDetail;
    
    public PanelTicketMachineInformation(TicketMachine ticketMachine)
    {
        super(ticketMachine);
        initialise();
        reload();
    }
    
    @Override
    public void timer()
    {
    }
    
    @Override
    public void edit(boolean value)
    {
        super.edit(value);
        if (this.panelDeviceInformationGeneral != null)
            this.panelDeviceInformationGeneral.edit(isEditing());
        if (this.panelTicketMachineInformationGeneralDetail != null)
            this.panelTicketMachineInformationGeneralDetail.edit(isEditing());
    }
    
    @Override
    public void reload()
    {
        super.reload();
        if (this.panelDeviceInformationGeneral != null)
            this.panelDeviceInformationGeneral.reload(getDeviceInformation());
        if (this.panelTicketMachineInformationGeneralDetail != null)
            this.panelTicketMachineInformationGeneralDetail.reload((TicketMachineInformation)getDeviceInformation(), ((TicketMachine)this.device).getDeviceConfiguration());
    }
    
    @Override
    protected void initialise()
    {
        super.initialise();
        
        TicketMachine ticketMachine = (TicketMachine)this.device;
        this.panelDeviceInformationGeneral = new PanelDeviceInformationGeneral(getDeviceInformation(), ticketMachine.getClassName());
        this.panelTicketMachineInformationGeneralDetail = new PanelTicketMachineInformationGeneralDetail(ticketMachine);
        
        FlatPanel panelLeft = new FlatPanel();
        panelLeft.setLayout(new BorderLayout());
        panelLeft.setMinimumSize(new Dimension(0, 0));
        panelLeft.add(this.panelDeviceInformationGeneral, BorderLayout.CENTER);
        FlatPanel panelRight = new FlatPanel();
        panelRight.setLayout(new BorderLayout());
        panelRight.setMinimumSize(new Dimension(0, 0));
        panelRight.add(this.panelTicketMachineInformationGeneralDetail, BorderLayout.CENTER);
        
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
        
        this.panelDeviceInformationDocuments = new PanelDeviceInformationDocuments(getDeviceInformation());
        this.flatTabbedPane.addTab(Shared.getMessage("General"), panelGeneral);
        this.flatTabbedPane.addTab(Shared.getMessage("Documents"), this.panelDeviceInformationDocuments);
        this.panelSelected = (FlatPanel)this.flatTabbedPane.getSelectedComponent();
        
        setLayout(new BorderLayout());
        add(this.flatTabbedPane, BorderLayout.CENTER);
    }
}
