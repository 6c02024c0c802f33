/*
 * Presents a zone entry of an RTZ32 area as an RTZ32_Controller so it sits among real devices. It
 * has a constant status, an information group taken from the parent area, an alarm severity of 0
 * and the zone name as its label. Accepting any visitor opens the zone manager window for the
 * wrapped zone.
 */
package art.client.utils.virtualdevice;

import art.client.GUI.components.window.GuiManager;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Zone;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerInformation;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerStatus;

/**
 * This virtual device points to a zone entry.
 *
 */
public class VirtualZone extends RTZ32_Controller {

    private final RTZ32_AreaInformation_Zone zone;

    /**
     * parentArea's toString() supplies the group, so a null area throws here; status.status is
     * fixed at 1.
     */
    public VirtualZone(RTZ32_Area parentArea, RTZ32_AreaInformation_Zone zone) {
        this.zone = zone;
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
     * The visitor argument is unused, and the overload that takes commands behaves the same way.
     */
    @Override
    public void accept(Visitor visitor) {
        GuiManager.newZoneManagerWindow(zone);
    }

    @Override
    public void accept(Visitor visitor, DeviceCommands deviceCommands) {
        GuiManager.newZoneManagerWindow(zone);
    }

    @Override
    public String toString() {
        return zone.name;
    }

    public RTZ32_AreaInformation_Zone getZone() {
        return zone;
    }
}
