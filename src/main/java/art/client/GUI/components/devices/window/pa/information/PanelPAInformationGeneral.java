package art.client.GUI.components.devices.window.pa.information;

import art.client.GUI.components.devices.window.PanelDeviceInformationGeneral;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.model.devices.audio.PA.Pa;
import art.library.model.devices.audio.PA.PaInformation;

import java.awt.BorderLayout;

import javax.swing.JSplitPane;

/**
 * General information of a public address device: common information and the PA details
 */
public class PanelPAInformationGeneral extends FlatPanel {

    private final PanelDeviceInformationGeneral panelDeviceInformationGeneral;
    private final PanelPAInformationGeneralDetail panelDetail;
    private PaInformation information;

    public PanelPAInformationGeneral(Pa pa) {
        this.information = pa.getDeviceInformation();
        panelDeviceInformationGeneral = new PanelDeviceInformationGeneral(information, Pa.class.getName());
        panelDetail = new PanelPAInformationGeneralDetail(pa);

        FlatSplitPane splitPane = new FlatSplitPane();
        splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setOneTouchExpandable();
        splitPane.setLeftComponent(panelDeviceInformationGeneral);
        splitPane.setRightComponent(panelDetail);
        // Half each once the panel has its size
        splitPane.setResizeWeight(0.5);

        setLayout(new BorderLayout());
        add(splitPane, BorderLayout.CENTER);
    }

    public void reload(PaInformation information) {
        if (information == null) return;
        this.information = information;
        panelDeviceInformationGeneral.reload(information);
        panelDetail.reload(information);
    }

    public void edit(boolean value) {
        panelDeviceInformationGeneral.edit(value);
        panelDetail.edit(value);
        reload(information);
    }

    @Override
    public void timer() {
        panelDetail.timer();
    }
}
