package art.client.GUI.components.devices.window.enforcement.redenforcement.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.client.GUI.components.devices.window.PanelDeviceInformationDocuments;
import art.client.GUI.components.devices.window.PanelDeviceInformationGeneral;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.model.devices.gost.red.RedEnforcement;

import java.awt.BorderLayout;

/**
 * Information of a red-light enforcement camera: its general information and its documents
 */
public class PanelRedEnforcementInformation extends PanelDeviceInformation
{
    private PanelDeviceInformationGeneral panelDeviceInformationGeneral;
    
    public PanelRedEnforcementInformation(RedEnforcement redEnforcement)
    {
        super(redEnforcement);
        initialise();
        reload();
    }
    
    @Override
    public void edit(boolean value)
    {
        super.edit(value);
        if (this.panelDeviceInformationGeneral != null)
            this.panelDeviceInformationGeneral.edit(isEditing());
    }
    
    @Override
    public void reload()
    {
        super.reload();
        if (this.panelDeviceInformationGeneral != null)
            this.panelDeviceInformationGeneral.reload(getDeviceInformation());
    }
    
    @Override
    protected void initialise()
    {
        super.initialise();
        
        this.panelDeviceInformationGeneral = new PanelDeviceInformationGeneral(getDeviceInformation(), this.device.getClassName());
        this.panelDeviceInformationDocuments = new PanelDeviceInformationDocuments(getDeviceInformation());
        this.flatTabbedPane.addTab(Shared.getMessage("General"), this.panelDeviceInformationGeneral);
        this.flatTabbedPane.addTab(Shared.getMessage("Documents"), this.panelDeviceInformationDocuments);
        this.panelSelected = (FlatPanel)this.flatTabbedPane.getSelectedComponent();
        
        setLayout(new BorderLayout());
        add(this.flatTabbedPane, BorderLayout.CENTER);
    }
}
