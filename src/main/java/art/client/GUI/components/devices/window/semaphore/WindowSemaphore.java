package art.client.GUI.components.devices.window.semaphore;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;

/**
 * Window of a tunnel semaphore: its general information and status
 */
public class WindowSemaphore extends AbstractDeviceWindow
{
    public WindowSemaphore(Device device)
    {
        super(device);
    }

    public WindowSemaphore(Device device, DeviceCommands commands)
    {
        super(device, commands);
    }

    @Override
    protected String getWindowIcon()
    {
        return "data/art.client/icons/24x24/semaphore.png";
    }

    @Override
    protected void initialise()
    {
        addTab(PANEL_TYPE.INFORMATION);
        addTab(PANEL_TYPE.STATUS);
    }
}
