package art.client.GUI.components.devices.window.ticketmachine.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.ticketmachine.TicketMachine;

import java.awt.BorderLayout;

/**
 * Status of a ticket machine: its general state, alarms, picture and paper
 */
public class PanelTicketMachineStatus extends PanelDeviceStatus
{
    private PanelTicketMachineStatusGeneral panelTicketMachineStatusGeneral;
    
    public PanelTicketMachineStatus(TicketMachine ticketMachine)
    {
        super(ticketMachine);
        initialise();
        reload();
    }
    
    @Override
    public void reload()
    {
        if (this.panelTicketMachineStatusGeneral != null)
            this.panelTicketMachineStatusGeneral.reload();
    }
    
    @Override
    public void timer()
    {
        if (this.panelTicketMachineStatusGeneral != null)
            this.panelTicketMachineStatusGeneral.timer();
    }
    
    @Override
    protected void initialise()
    {
        this.panelTicketMachineStatusGeneral = new PanelTicketMachineStatusGeneral((TicketMachine)this.device);
        this.flatTabbedPane = new FlatTabbedPane();
        this.flatTabbedPane.allowTitleChange(false);
        this.flatTabbedPane.addTab(Shared.getMessage("General"), this.panelTicketMachineStatusGeneral);
        this.panelSelected = this.panelTicketMachineStatusGeneral;
        
        setLayout(new BorderLayout());
        add(this.flatTabbedPane, BorderLayout.CENTER);
    }
}
