package art.client.GUI.components.devices.window.bollard.information;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.library.model.devices.bollard.Bollard;
import art.library.model.devices.bollard.BollardInformation;

/**
 * Information of a bollard: its general information and its documents
 */
public class PanelBollardInformation extends AbstractDeviceWindow.PanelInformation
{
    public PanelBollardInformation(Bollard bollard)
    {
        super(bollard, null);
    }
    
    /**
     * Reloads the panel; the information is the one of its bollard
     */
    public void reload(BollardInformation information)
    {
        reload();
    }
}
