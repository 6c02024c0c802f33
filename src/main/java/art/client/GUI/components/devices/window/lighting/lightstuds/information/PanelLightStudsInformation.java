package art.client.GUI.components.devices.window.lighting.lightstuds.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.client.GUI.components.devices.window.PanelDeviceInformationDocuments;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.model.devices.lighting.lightstuds.LightStuds;
import art.library.model.devices.lighting.lightstuds.LightStudsInformation;

import java.awt.BorderLayout;

/**
 * Information of a light studs device: general information and documents
 */
public class PanelLightStudsInformation extends PanelDeviceInformation {

    private PanelLightStudsInformationGeneral panelGeneral;

    public PanelLightStudsInformation(LightStuds lightStuds) {
        super(lightStuds);
        reload();
        initialise();
    }

    @Override
    public void timer() {
    }

    @Override
    public void edit(boolean value) {
        super.edit(value);
        if (panelGeneral != null) panelGeneral.edit(value);
    }

    @Override
    public void selection() {
        super.selection();
        if (panelSelected != null) panelSelected.selection();
    }

    @Override
    public void reload() {
        super.reload();
        if (panelGeneral != null) panelGeneral.reload((LightStudsInformation) getDeviceInformation());
    }

    @Override
    protected void initialise() {
        super.initialise();
        try {
            panelGeneral = new PanelLightStudsInformationGeneral((LightStuds) device);
            panelDeviceInformationDocuments = new PanelDeviceInformationDocuments(getDeviceInformation());

            flatTabbedPane.allowTitleChange(false);
            flatTabbedPane.addTab(Shared.getMessage("General"), panelGeneral);
            flatTabbedPane.addTab(Shared.getMessage("Documents"), panelDeviceInformationDocuments);

            setLayout(new BorderLayout());
            add(flatTabbedPane, BorderLayout.CENTER);
            panelSelected = (FlatPanel) flatTabbedPane.getSelectedComponent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
