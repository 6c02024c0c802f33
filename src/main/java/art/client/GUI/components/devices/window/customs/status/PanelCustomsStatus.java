package art.client.GUI.components.devices.window.customs.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.client.GUI.components.devices.window.customs.status.general.PanelCustomsStatusGeneral;
import art.client.GUI.components.devices.window.customs.status.vehicles.PanelCustomsStatusOnWayVehicles;
import art.client.GUI.components.devices.window.customs.status.vehicles.PanelCustomsStatusRejectedVehicles;
import art.client.GUI.components.devices.window.customs.status.vehicles.PanelCustomsStatusTerminalVehicles;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.rzeszow.customs.Customs;

import java.awt.BorderLayout;

/**
 * Status of a customs: its general and detailed status, and the vehicles on their way, rejected and at
 * the terminal
 */
public class PanelCustomsStatus extends PanelDeviceStatus
{
    private PanelCustomsStatusGeneral panelGeneral;
    private PanelCustomsStatusOnWayVehicles panelOnWay;
    private PanelCustomsStatusRejectedVehicles panelRejected;
    private PanelCustomsStatusTerminalVehicles panelTerminal;

    public PanelCustomsStatus(Customs customs)
    {
        super(customs);
        initialise();
    }

    @Override
    protected void initialise()
    {
        Customs customs = (Customs) getDevice();
        panelGeneral = new PanelCustomsStatusGeneral(customs);
        panelOnWay = new PanelCustomsStatusOnWayVehicles(customs);
        panelRejected = new PanelCustomsStatusRejectedVehicles(customs);
        panelTerminal = new PanelCustomsStatusTerminalVehicles(customs);
        flatTabbedPane = new FlatTabbedPane();
        flatTabbedPane.allowTitleChange(false);
        flatTabbedPane.addTab(Shared.getMessage("General"), panelGeneral);
        flatTabbedPane.addTab(Shared.getMessage("On way vehicles"), panelOnWay);
        flatTabbedPane.addTab(Shared.getMessage("Rejected vehicles"), panelRejected);
        flatTabbedPane.addTab(Shared.getMessage("Terminal vehicles"), panelTerminal);
        flatTabbedPane.addChangeListener(e -> selection());
        setLayout(new BorderLayout());
        add(flatTabbedPane, BorderLayout.CENTER);
    }

    @Override
    public void reload()
    {
        Customs customs = (Customs) getDevice();
        panelGeneral.reload(customs);
        panelRejected.reload(customs);
    }

    @Override
    public void timer()
    {
        panelOnWay.timer();
        panelRejected.timer();
        panelTerminal.timer();
    }

    @Override
    public void selection()
    {
        if (panelSelected != null)
        {
            panelSelected.deselection();
        }
        panelSelected = (FlatPanel) flatTabbedPane.getSelectedComponent();
        panelSelected.selection();
    }
}
