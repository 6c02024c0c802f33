package art.client.GUI.components.devices.window.colors.junction;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.client.GUI.components.devices.window.colors.junction.information.PanelJunctionInformation;
import art.client.GUI.components.devices.window.colors.junction.print.PanelJunctionPrint;
import art.client.GUI.components.devices.window.colors.junction.status.PanelJunctionStatusGeneral;
import art.client.models.Shared;
import art.library.model.devices.Device;

/**
 * Window of a junction controller: information, status of its subcontrollers and its configuration report
 */
public class WindowJunction extends AbstractDeviceWindow {

    public WindowJunction(Device device) {
        super(device);
    }

    @Override
    protected String getWindowIcon() {
        return "data/art.client/icons/24x24/semaphore.png";
    }

    @Override
    protected void initialise() {
        addTab(PanelJunctionInformation.class, PANEL_TYPE.INFORMATION);
        addTab(PanelJunctionStatusGeneral.class, PANEL_TYPE.STATUS);
        addTab(PanelJunctionPrint.class, Shared.getMessage("Configuration report"));
        disableStatusSvg();
    }
}
