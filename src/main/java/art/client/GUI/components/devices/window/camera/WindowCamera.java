package art.client.GUI.components.devices.window.camera;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.client.models.Shared;
import art.library.model.devices.Device;

/**
 * Window of a camera: its general information and status, and its controls
 */
public class WindowCamera extends AbstractDeviceWindow
{
    public WindowCamera(Device device)
    {
        super(device);
    }

    @Override
    protected String getWindowIcon()
    {
        return "data/art.client/icons/24x24/camera.png";
    }

    @Override
    protected void initialise()
    {
        addTab(PANEL_TYPE.INFORMATION);
        addTab(PANEL_TYPE.STATUS);
        addTab(PanelCameraControl.class, Shared.getMessage("Control"));
    }
}
