package art.client.GUI.components.devices.window.enforcement.redenforcement.information;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.library.model.devices.gost.red.RedEnforcement;

/**
 * Information of a red-light enforcement camera: its general information and its documents
 */
public class PanelRedEnforcementInformation extends AbstractDeviceWindow.PanelInformation
{
    public PanelRedEnforcementInformation(RedEnforcement redEnforcement)
    {
        super(redEnforcement, null);
    }
}
