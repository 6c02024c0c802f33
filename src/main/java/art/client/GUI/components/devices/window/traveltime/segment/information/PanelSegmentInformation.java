package art.client.GUI.components.devices.window.traveltime.segment.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.client.GUI.components.devices.window.PanelDeviceInformationDocuments;
import art.client.GUI.components.devices.window.PanelDeviceInformationGeneral;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.traveltime.segment.Segment;
import art.library.model.devices.traveltime.segment.SegmentInformation;

import java.awt.BorderLayout;

import javax.swing.SwingUtilities;

/**
 * Information of a travel time segment: general information and documents
 */
public class PanelSegmentInformation extends PanelDeviceInformation {

    private PanelDeviceInformationGeneral panelDeviceInformationGeneral;

    public PanelSegmentInformation(Segment segment) {
        super(segment);
        reload();
        initialise();
    }

    @Override
    public void timer() {
    }

    @Override
    public void edit(boolean editing) {
        super.edit(editing);
        if (panelDeviceInformationGeneral != null) panelDeviceInformationGeneral.edit(editing);
    }

    @Override
    public void selection() {
        super.selection();
        if (panelSelected != null) panelSelected.selection();
        FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
        if (window != null) window.revalidate();
    }

    @Override
    public void deselection() {
        super.deselection();
        FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
        if (window != null) window.revalidate();
    }

    @Override
    public void reload() {
        super.reload();
        if (panelDeviceInformationGeneral != null) panelDeviceInformationGeneral.reload(getDeviceInformation());
    }

    @Override
    protected void initialise() {
        super.initialise();
        try {
            SegmentInformation information = (SegmentInformation) getDeviceInformation();
            panelDeviceInformationGeneral = new PanelDeviceInformationGeneral(information, Segment.class.getName());
            panelDeviceInformationDocuments = new PanelDeviceInformationDocuments(information);

            flatTabbedPane.allowTitleChange(false);
            flatTabbedPane.addTab(Shared.getMessage("General"), panelDeviceInformationGeneral);
            flatTabbedPane.addTab(Shared.getMessage("Documents"), panelDeviceInformationDocuments);

            setLayout(new BorderLayout());
            add(flatTabbedPane, BorderLayout.CENTER);
            panelSelected = (FlatPanel) flatTabbedPane.getSelectedComponent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
