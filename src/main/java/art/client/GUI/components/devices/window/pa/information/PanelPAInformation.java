package art.client.GUI.components.devices.window.pa.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.client.GUI.components.devices.window.PanelDeviceInformationDocuments;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.model.devices.audio.PA.Pa;
import art.library.model.devices.audio.PA.PaInformation;

import java.awt.BorderLayout;

/**
 * Information of a public address device: general information and documents
 */
public class PanelPAInformation extends PanelDeviceInformation {

    private PanelPAInformationGeneral panelPAInformationGeneral;

    public PanelPAInformation(Pa pa) {
        super(pa);
        reload();
        initialise();
    }

    @Override
    public void timer() {
        if (panelPAInformationGeneral != null) panelPAInformationGeneral.timer();
    }

    @Override
    public void edit(boolean value) {
        super.edit(value);
        if (panelPAInformationGeneral != null) panelPAInformationGeneral.edit(value);
    }

    @Override
    public void selection() {
        super.selection();
        if (panelSelected != null) panelSelected.selection();
    }

    @Override
    public void reload() {
        super.reload();
        if (panelPAInformationGeneral != null) panelPAInformationGeneral.reload((PaInformation) getDeviceInformation());
    }

    @Override
    protected void initialise() {
        super.initialise();
        try {
            PaInformation information = (PaInformation) getDeviceInformation();
            panelPAInformationGeneral = new PanelPAInformationGeneral((Pa) device);
            panelDeviceInformationDocuments = new PanelDeviceInformationDocuments(information);

            flatTabbedPane.allowTitleChange(false);
            flatTabbedPane.addTab(Shared.getMessage("General"), panelPAInformationGeneral);
            flatTabbedPane.addTab(Shared.getMessage("Documents"), panelDeviceInformationDocuments);

            setLayout(new BorderLayout());
            add(flatTabbedPane, BorderLayout.CENTER);
            panelSelected = (FlatPanel) flatTabbedPane.getSelectedComponent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
