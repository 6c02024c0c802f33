package art.client.GUI.components.devices.window.vms.sos;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.client.GUI.components.devices.window.vms.sos.actions.PanelSosCommands;
import art.library.model.devices.Device;

/**
 * Window of a sos: its general information and status, and its actions: speaker volume, tests, reset, pending-call alarm
 */
public class WindowSos extends AbstractDeviceWindow
{
    public WindowSos(Device device)
    {
        super(device);
    }

    @Override
    protected String getWindowIcon()
    {
        return "data/art.client/icons/24x24/sos.png";
    }

    @Override
    protected void initialise()
    {
        addTab(PANEL_TYPE.INFORMATION);
        addTab(PANEL_TYPE.STATUS);
        addTab(PanelSosCommands.class, PANEL_TYPE.ACTION);
    }
}
