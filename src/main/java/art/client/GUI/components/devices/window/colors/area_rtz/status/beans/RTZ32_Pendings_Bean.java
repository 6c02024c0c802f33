package art.client.GUI.components.devices.window.colors.area_rtz.status.beans;

import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Online;

/**
 * Commands sent to an RTZ32 controller that it has not applied yet
 */
public class RTZ32_Pendings_Bean extends AbstractRTZ32_Bean {

    public RTZ32_Pendings_Bean(RTZ32_Controller controller) {
        super(controller);
    }

    private RTZ32_Commands_Online getPendings() {
        try {
            return getController().getDeviceStatus().rtz32.pendings;
        } catch (Exception e) {
            return null;
        }
    }

    public String getPendingControl() {
        RTZ32_Commands_Online pendings = getPendings();
        return pendings != null && pendings.control != null ? getControlText(pendings.control) : "";
    }

    public String getPendingColorsMode() {
        RTZ32_Commands_Online pendings = getPendings();
        return pendings != null && pendings.colorsMode != null ? getColorsModeText(pendings.colorsMode) : "";
    }

    public String getPendingComputerModeSynchro() {
        RTZ32_Commands_Online pendings = getPendings();
        return pendings != null && pendings.computerMode != null ? getSynchronismText(pendings.computerMode.synchronism) : "";
    }

    public String getPendingTrolleyDemands() {
        RTZ32_Commands_Online pendings = getPendings();
        return pendings != null && pendings.computerMode != null ? getTrolleyDemandsText(pendings.computerMode.trolleyDemands) : "";
    }

    public String getPendingComputerModeBusDemands() {
        RTZ32_Commands_Online pendings = getPendings();
        return pendings != null && pendings.computerMode != null ? getBusDemandsText(pendings.computerMode.busDemands) : "";
    }
}
