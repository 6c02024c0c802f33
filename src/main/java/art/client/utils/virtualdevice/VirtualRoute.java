/*
 * Wraps one route entry of an RTZ32 area in an RTZ32_Controller so it can be listed and visited
 * like a device. The constructor fills a fixed status and an information object grouped under the
 * parent area. Visiting it opens the route manager window for that route, and its label is the
 * route name.
 */
package art.client.utils.virtualdevice;

import art.client.GUI.components.window.GuiManager;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerInformation;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerStatus;

/**
 * This virtual device points to a route entry.
 *
 */
public class VirtualRoute extends RTZ32_Controller {

    private final RTZ32_AreaInformation_Route route;

    /**
     * parentArea must not be null, because its toString() becomes information.group, which ties
     * this entry to its area; status.status is always set to 1.
     */
    public VirtualRoute(RTZ32_Area parentArea, RTZ32_AreaInformation_Route route) {
        this.route = route;
        status = new RTZ32_ControllerStatus();
        status.status=1;
        information = new RTZ32_ControllerInformation();
        information.group = parentArea.toString();
    }

    @Override
    public int getServerityAlarm() {
        return 0;
    }

    @Override
    public DeviceCommands getDeviceCommandsEmpty() {
        return new RTZ32_ControllerCommands();
    }

    /**
     * The visitor is ignored; both accept overloads open the same route window.
     */
    @Override
    public void accept(Visitor visitor) {
        GuiManager.newRouteManagerWindow(route);
    }

    @Override
    public void accept(Visitor visitor, DeviceCommands deviceCommands) {
        GuiManager.newRouteManagerWindow(route);
    }

    @Override
    public String toString() {
        return route.name;
    }

    public RTZ32_AreaInformation_Route getRoute() {
        return route;
    }
}
