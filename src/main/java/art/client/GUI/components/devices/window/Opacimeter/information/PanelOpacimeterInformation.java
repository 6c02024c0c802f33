package art.client.GUI.components.devices.window.Opacimeter.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.client.GUI.components.devices.window.PanelDeviceInformationDocuments;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.model.devices.tunnel.enviromental.opacimeter.Opacimeter;
import art.library.model.devices.tunnel.enviromental.opacimeter.OpacimeterInformation;

import java.awt.BorderLayout;

/**
 * Information of an opacimeter: general information with its thresholds and polling, and its documents
 */
public class PanelOpacimeterInformation extends PanelDeviceInformation
{
    private PanelOpacimeterInformationGeneral panelOpacimeterInformationGeneral;
    
    public PanelOpacimeterInformation(Opacimeter opacimeter)
    {
        super(opacimeter);
        initialise();
        reload();
    }
    
    @Override
    public void timer()
    {
        if (this.panelOpacimeterInformationGeneral != null)
            this.panelOpacimeterInformationGeneral.timer();
    }
    
    @Override
    public void edit(boolean value)
    {
        super.edit(value);
        if (this.panelOpacimeterInformationGeneral != null)
            this.panelOpacimeterInformationGeneral.edit(isEditing());
    }
    
    @Override
    public void reload()
    {
        super.reload();
        if (this.panelOpacimeterInformationGeneral != null)
            this.panelOpacimeterInformationGeneral.reload((OpacimeterInformation)getDeviceInformation());
    }
    
    @Override
    protected void initialise()
    {
        super.initialise();
        
        this.panelOpacimeterInformationGeneral = new PanelOpacimeterInformationGeneral((Opacimeter)this.device);
        this.panelDeviceInformationDocuments = new PanelDeviceInformationDocuments(getDeviceInformation());
        this.flatTabbedPane.addTab(Shared.getMessage("General"), this.panelOpacimeterInformationGeneral);
        this.flatTabbedPane.addTab(Shared.getMessage("Documents"), this.panelDeviceInformationDocuments);
        this.panelSelected = (FlatPanel)this.flatTabbedPane.getSelectedComponent();
        
        setLayout(new BorderLayout());
        add(this.flatTabbedPane, BorderLayout.CENTER);
    }
}
