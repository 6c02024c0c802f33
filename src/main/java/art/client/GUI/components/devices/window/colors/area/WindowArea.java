package art.client.GUI.components.devices.window.colors.area;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.client.GUI.components.devices.window.colors.area.status.PanelAreaStatus;
import art.library.model.devices.Device;

/**
 * Window of an area of junction controllers: status of its junctions and subareas
 */
public class WindowArea extends AbstractDeviceWindow {

    public WindowArea(Device device) {
        super(device);
    }

    @Override
    protected String getWindowIcon() {
        return "data/art.client/icons/24x24/rtz32_zone.png";
    }

    @Override
    protected void initialise() {
        addTab(PANEL_TYPE.INFORMATION);
        addTab(PanelAreaStatus.class, PANEL_TYPE.STATUS);
        disableStatusSvg();
    }
}
