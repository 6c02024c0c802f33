package art.client.GUI.components.devices.window.banner;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.library.model.devices.Device;

/**
 * Window of a banner: its general information and status
 */
public class WindowBanner extends AbstractDeviceWindow
{
    public WindowBanner(Device device)
    {
        super(device);
    }

    @Override
    protected String getWindowIcon()
    {
        return "data/art.client/icons/24x24/banner.png";
    }

    @Override
    protected void initialise()
    {
        addTab(PANEL_TYPE.INFORMATION);
        addTab(PANEL_TYPE.STATUS);
    }
}
