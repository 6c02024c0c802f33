package art.client.GUI.components.devices.window.colors.junction.information;

import art.client.GUI.components.devices.window.PanelDeviceInformationGeneral;
import art.library.gui.flat.FlatPanel;
import art.library.model.devices.colors.controller.M.M_ControllerInformation;

import java.awt.GridLayout;

/**
 * General information of a junction controller, with the detail of its model and connection below
 */
public class PanelJunctionInformationGeneral extends FlatPanel {

    private final PanelDeviceInformationGeneral panelDeviceInformationGeneral;
    private final PanelJunctionInformationDetail panelJunctionInformationDetail;
    private M_ControllerInformation information;

    public PanelJunctionInformationGeneral(M_ControllerInformation information, String className) {
        this.information = information;
        panelDeviceInformationGeneral = new PanelDeviceInformationGeneral(information, className);
        panelJunctionInformationDetail = new PanelJunctionInformationDetail(information, false);
        panelJunctionInformationDetail.reload(information);
        setLayout(new GridLayout(2, 1));
        add(panelDeviceInformationGeneral);
        add(panelJunctionInformationDetail);
    }

    public void edit(boolean value) {
        panelDeviceInformationGeneral.edit(value);
        panelJunctionInformationDetail.edit(value);
        reload(information);
    }

    public void reload(M_ControllerInformation information) {
        if (information == null) return;
        this.information = information;
        panelDeviceInformationGeneral.reload(information);
        panelJunctionInformationDetail.reload(information);
    }

    @Override
    public void selection() {
        panelDeviceInformationGeneral.selection();
    }

    @Override
    public void deselection() {
        panelDeviceInformationGeneral.deselection();
    }
}
