package art.client.GUI.components.devices.window.ventilationZone;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.library.model.devices.Device;

/**
 * Window of a ventilation zone: its general information and status
 */
public class WindowVentilationZone extends AbstractDeviceWindow
{
    public WindowVentilationZone(Device device)
    {
        super(device);
    }

    @Override
    protected String getWindowIcon()
    {
        return "data/art.client/icons/24x24/ventilation.png";
    }

    @Override
    protected void initialise()
    {
        addTab(PANEL_TYPE.INFORMATION);
        addTab(PANEL_TYPE.STATUS);
    }
}
