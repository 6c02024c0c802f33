package art.client.GUI.components.devices.window.vms.general;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.client.GUI.components.devices.window.vms.general.actions.messages.board.PanelVmsEditorBoard;
import art.library.model.devices.Device;

/**
 * Window of a vms general: its general information and status, and the editor of its message
 */
public class WindowVmsGeneral extends AbstractDeviceWindow
{
    public WindowVmsGeneral(Device device)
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
        addTab(PanelVmsEditorBoard.class, PANEL_TYPE.ACTION);
    }
}
