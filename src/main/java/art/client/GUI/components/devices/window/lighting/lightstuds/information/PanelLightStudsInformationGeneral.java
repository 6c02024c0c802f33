package art.client.GUI.components.devices.window.lighting.lightstuds.information;

import art.client.GUI.components.devices.window.PanelDeviceInformationGeneral;
import art.library.gui.flat.FlatPanel;
import art.library.model.devices.lighting.lightstuds.LightStuds;
import art.library.model.devices.lighting.lightstuds.LightStudsInformation;

import java.awt.BorderLayout;

/**
 * General information of a light studs device
 */
public class PanelLightStudsInformationGeneral extends FlatPanel {

    private final PanelDeviceInformationGeneral panelDeviceInformationGeneral;
    private LightStudsInformation information;

    public PanelLightStudsInformationGeneral(LightStuds lightStuds) {
        this.information = lightStuds.getDeviceInformation();
        panelDeviceInformationGeneral = new PanelDeviceInformationGeneral(information, LightStuds.class.getName());
        setLayout(new BorderLayout());
        add(panelDeviceInformationGeneral, BorderLayout.CENTER);
    }

    public void reload(LightStudsInformation information) {
        if (information == null) return;
        this.information = information;
        panelDeviceInformationGeneral.reload(information);
    }

    public void edit(boolean value) {
        panelDeviceInformationGeneral.edit(value);
        reload(information);
    }
}
