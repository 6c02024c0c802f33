package art.client.GUI.components.devices.window.application;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.library.model.devices.Device;

/**
 * Window of an application: its general information and status
 */
public class WindowApplication extends AbstractDeviceWindow
{
    public WindowApplication(Device device)
    {
        super(device);
    }

    @Override
    protected String getWindowIcon()
    {
        return "data/art.client/icons/24x24/application.png";
    }

    @Override
    protected void initialise()
    {
        addTab(PANEL_TYPE.INFORMATION);
        addTab(PANEL_TYPE.STATUS);
    }
}
