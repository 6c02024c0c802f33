package art.client.GUI.components.devices.window.enforcement.redenforcement;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.library.model.devices.Device;

/**
 * Window of a red enforcement: its general information and status
 */
public class WindowRedEnforcement extends AbstractDeviceWindow
{
    public WindowRedEnforcement(Device device)
    {
        super(device);
    }

    @Override
    protected String getWindowIcon()
    {
        return "data/art.client/icons/24x24/speed-camera.png";
    }

    @Override
    protected void initialise()
    {
        addTab(PANEL_TYPE.INFORMATION);
        addTab(PANEL_TYPE.STATUS);
    }
}
