package art.client.GUI.components.devices.window.customs.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.client.GUI.components.devices.window.PanelDeviceInformationDocuments;
import art.client.GUI.components.devices.window.PanelDeviceInformationGeneral;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.model.devices.rzeszow.customs.Customs;
import art.library.model.devices.rzeszow.customs.CustomsInformation;

import java.awt.BorderLayout;

/**
 * Information of a customs: its general information, the signs showing its time to leave and its documents
 *
 * @see PanelCustomsInformationTimeToLeaveVMS
 */
public class PanelCustomsInformation extends PanelDeviceInformation
{
    private PanelDeviceInformationGeneral panelGeneral;
    private PanelCustomsInformationTimeToLeaveVMS panelTimeToLeaveVMS;

    public PanelCustomsInformation(Customs customs)
    {
        super(customs);
        initialise();
        reload();
    }

    @Override
    public void edit(boolean value)
    {
        super.edit(value);
        if (panelGeneral != null)
        {
            panelGeneral.edit(isEditing());
        }
    }

    @Override
    public void reload()
    {
        super.reload();
        if (panelGeneral != null)
        {
            panelGeneral.reload(getDeviceInformation());
            panelTimeToLeaveVMS.reload((CustomsInformation) getDeviceInformation());
        }
    }

    @Override
    protected void initialise()
    {
        super.initialise();
        CustomsInformation information = (CustomsInformation) getDeviceInformation();
        panelGeneral = new PanelDeviceInformationGeneral(information, device.getClassName());
        panelTimeToLeaveVMS = new PanelCustomsInformationTimeToLeaveVMS(information);
        panelDeviceInformationDocuments = new PanelDeviceInformationDocuments(information);
        flatTabbedPane.addTab(Shared.getMessage("General"), panelGeneral);
        flatTabbedPane.addTab(Shared.getMessage("Time to leave VMS"), panelTimeToLeaveVMS);
        flatTabbedPane.addTab(Shared.getMessage("Documents"), panelDeviceInformationDocuments);
        panelSelected = (FlatPanel) flatTabbedPane.getSelectedComponent();
        setLayout(new BorderLayout());
        add(flatTabbedPane, BorderLayout.CENTER);
    }
}
