package art.client.GUI.components.devices.window.colors.area_rtz.status.beans;

import art.client.models.Shared;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;

/**
 * Status values of an RTZ32 controller, as shown in the status tabs
 */
public class RTZ32_Status_Bean extends AbstractRTZ32_Bean {

    public RTZ32_Status_Bean(RTZ32_Controller controller) {
        super(controller);
    }

    /** Colors mode of the controller (off, colors, flashing) or offline */
    @Override
    public String getState() {
        if (getRawState() == STATE_OFFLINE) return Shared.getMessage("Offline");
        try {
            return getColorsModeText(getController().getDeviceStatus().rtz32.colorsMode);
        } catch (Exception e) {
            return "";
        }
    }

    public String getTrolleyState() {
        try {
            return getTrolleyDemandsText(getController().getDeviceStatus().rtz32.computerMode.trolleyDemands);
        } catch (Exception e) {
            return "";
        }
    }

    public String getInhDemands() {
        try {
            return getBusDemandsText(getController().getDeviceStatus().rtz32.computerMode.busDemands);
        } catch (Exception e) {
            return "";
        }
    }

    public String getRecordingState() {
        try {
            return getController().getDeviceStatus().rtz32.recording ? Shared.getMessage("Recording") : Shared.getMessage("Not recording");
        } catch (Exception e) {
            return "";
        }
    }
}
