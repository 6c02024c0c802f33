package art.client.GUI.components.devices.window.traveltime.route;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.client.GUI.components.devices.window.traveltime.route.configuration.PanelRouteConfiguration;
import art.client.GUI.components.devices.window.traveltime.route.information.PanelRouteInformation;
import art.library.model.devices.Device;

/**
 * Window of a travel time route
 */
public class WindowRoute extends AbstractDeviceWindow {

    public WindowRoute(Device device) {
        super(device);
    }

    @Override
    protected String getWindowIcon() {
        return "data/art.client/icons/24x24/route.png";
    }

    @Override
    protected void initialise() {
        addTab(PanelRouteInformation.class, PANEL_TYPE.INFORMATION);
        addTab(PANEL_TYPE.STATUS);
        addTab(PanelRouteConfiguration.class, PANEL_TYPE.CONFIGURATION);
        disableStatusSvg();
    }
}
