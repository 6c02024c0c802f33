package art.client.GUI.components.devices.window.barrier;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.client.GUI.components.devices.window.barrier.status.PanelBarrierStatusGeneral;
import art.client.models.Shared;
import art.library.model.devices.Device;

/**
 * Window of a barrier: its information and its status (position, lock, traffic light, loops)
 */
public class WindowBarrier extends AbstractDeviceWindow
{
    public WindowBarrier(Device device)
    {
        super(device);
    }

    @Override
    protected String getWindowIcon()
    {
        return "data/art.client/icons/24x24/barrier.png";
    }

    @Override
    protected void initialise()
    {
        addTab(PANEL_TYPE.INFORMATION);
        addTab(PanelBarrierStatusGeneral.class, Shared.getMessage("Status"));
    }
}
