package art.client.GUI.components.devices.window.jetFan;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.client.GUI.components.devices.window.jetFan.status.PanelJetFanStatusGeneral;
import art.client.models.Shared;
import art.library.model.devices.Device;

/**
 * Window of a jet fan: its information and its status (state, starts, stops, working hours, alarms)
 */
public class WindowJetFan extends AbstractDeviceWindow
{
    public WindowJetFan(Device device)
    {
        super(device);
    }

    @Override
    protected String getWindowIcon()
    {
        return "data/art.client/icons/24x24/jetfan.png";
    }

    @Override
    protected void initialise()
    {
        addTab(PANEL_TYPE.INFORMATION);
        addTab(PanelJetFanStatusGeneral.class, Shared.getMessage("Status"));
    }
}
