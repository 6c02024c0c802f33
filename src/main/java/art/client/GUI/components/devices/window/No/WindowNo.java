package art.client.GUI.components.devices.window.No;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.client.GUI.components.devices.window.No.actions.PanelNoActions;
import art.client.GUI.components.devices.window.No.information.PanelNoInformation;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;

/**
 * Window of a NO sensor: its information, status and actions
 */
public class WindowNo extends AbstractDeviceWindow
{
    public WindowNo(Device device)
    {
        this(device, device.getDeviceCommandsEmpty());
    }

    public WindowNo(Device device, DeviceCommands commands)
    {
        super(device, commands);
    }

    @Override
    protected String getWindowIcon()
    {
        return "data/art.client/icons/24x24/sensor_no.png";
    }

    @Override
    protected void initialise()
    {
        addTab(PanelNoInformation.class, PANEL_TYPE.INFORMATION);
        addTab(PANEL_TYPE.STATUS);
        addTab(PanelNoActions.class, PANEL_TYPE.ACTION);
    }
}
