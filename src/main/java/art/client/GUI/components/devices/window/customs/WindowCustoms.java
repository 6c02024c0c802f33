package art.client.GUI.components.devices.window.customs;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.client.GUI.components.devices.window.customs.actions.PanelCustomsActions;
import art.client.GUI.components.devices.window.customs.information.PanelCustomsInformation;
import art.client.GUI.components.devices.window.customs.status.PanelCustomsStatus;
import art.library.model.devices.Device;

/**
 * Window of a customs: its information (time-to-leave signs), status (with its vehicle lists) and actions
 */
public class WindowCustoms extends AbstractDeviceWindow
{
    public WindowCustoms(Device device)
    {
        super(device);
    }

    @Override
    protected String getWindowIcon()
    {
        return "data/art.client/icons/24x24/customs.png";
    }

    @Override
    protected void initialise()
    {
        addTab(PanelCustomsInformation.class, PANEL_TYPE.INFORMATION);
        addTab(PanelCustomsStatus.class, PANEL_TYPE.OTHER, PANEL_TYPE.STATUS.getTitle());
        addTab(PanelCustomsActions.class, PANEL_TYPE.ACTION);
    }
}
