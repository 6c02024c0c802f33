package art.client.GUI.components.devices.window.aid;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.library.model.devices.Device;

/**
 * Window of an aid: its general information and status
 */
public class WindowAid extends AbstractDeviceWindow
{
    public WindowAid(Device device)
    {
        super(device);
    }

    @Override
    protected String getWindowIcon()
    {
        return "data/art.client/icons/24x24/aid.png";
    }

    @Override
    protected void initialise()
    {
        addTab(PANEL_TYPE.INFORMATION);
        addTab(PANEL_TYPE.STATUS);
    }
}
