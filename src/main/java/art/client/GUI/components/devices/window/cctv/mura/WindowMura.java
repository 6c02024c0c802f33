package art.client.GUI.components.devices.window.cctv.mura;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.client.models.Shared;
import art.library.model.devices.Device;

/**
 * Window of a mura: its general information and status, and its controls
 */
public class WindowMura extends AbstractDeviceWindow
{
    public WindowMura(Device device)
    {
        super(device);
    }

    @Override
    protected String getWindowIcon()
    {
        return "data/art.client/icons/24x24/mura.png";
    }

    @Override
    protected void initialise()
    {
        addTab(PANEL_TYPE.INFORMATION);
        addTab(PANEL_TYPE.STATUS);
        addTab(PanelMuraControl.class, Shared.getMessage("Control"));
    }
}
