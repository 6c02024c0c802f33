package art.client.GUI.components.devices.window.vms.pvv;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.client.GUI.components.devices.window.vms.pvv.actions.PanelPvvCommands;
import art.library.model.devices.Device;

/**
 * Window of a pvv: its general information and status, and its actions: message, off, liberate, configuration, synchronize, reset
 */
public class WindowPvv extends AbstractDeviceWindow
{
    public WindowPvv(Device device)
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
        addTab(PanelPvvCommands.class, PANEL_TYPE.ACTION);
    }
}
