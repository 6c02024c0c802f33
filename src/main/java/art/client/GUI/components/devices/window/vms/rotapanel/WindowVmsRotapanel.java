package art.client.GUI.components.devices.window.vms.rotapanel;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.library.model.devices.Device;

/**
 * Window of a vms rotapanel: its general information and status
 */
public class WindowVmsRotapanel extends AbstractDeviceWindow
{
    public WindowVmsRotapanel(Device device)
    {
        super(device);
    }

    @Override
    protected String getWindowIcon()
    {
        return "data/art.client/icons/24x24/vms.png";
    }

    @Override
    protected void initialise()
    {
        addTab(PANEL_TYPE.INFORMATION);
        addTab(PANEL_TYPE.STATUS);
    }
}
