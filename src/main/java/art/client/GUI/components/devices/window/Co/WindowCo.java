package art.client.GUI.components.devices.window.Co;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.client.GUI.components.devices.window.Co.information.PanelCoInformation;
import art.library.model.devices.Device;

/**
 * Window of a CO sensor: its information (with thresholds and polling) and status
 */
public class WindowCo extends AbstractDeviceWindow
{
    public WindowCo(Device device)
    {
        super(device);
    }

    @Override
    protected String getWindowIcon()
    {
        return "data/art.client/icons/24x24/sensor_co.png";
    }

    @Override
    protected void initialise()
    {
        addTab(PanelCoInformation.class, PANEL_TYPE.INFORMATION);
        addTab(PANEL_TYPE.STATUS);
    }
}
