package art.client.GUI.components.devices.window.anemometer;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.library.model.devices.Device;

/**
 * Window of an anemometer: its general information and status
 */
public class WindowAnemometer extends AbstractDeviceWindow
{
    public WindowAnemometer(Device device)
    {
        super(device);
    }

    @Override
    protected String getWindowIcon()
    {
        return "data/art.client/icons/24x24/sensor_an.png";
    }

    @Override
    protected void initialise()
    {
        addTab(PANEL_TYPE.INFORMATION);
        addTab(PANEL_TYPE.STATUS);
    }
}
