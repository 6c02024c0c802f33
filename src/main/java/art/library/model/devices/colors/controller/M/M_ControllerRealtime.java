package art.library.model.devices.colors.controller.M;

import art.library.model.devices.DeviceRealtime;
import art.library.model.devices.colors.controller.M.realtime.M_ControllerRealtimeSubcontroller;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Realtime values of an M controller, for the subcontroller of the device
 */
public class M_ControllerRealtime extends DeviceRealtime
{
    public M_ControllerRealtimeSubcontroller subcontroller = new M_ControllerRealtimeSubcontroller();

    public M_ControllerRealtime()
    {
    }

    @JsonIgnore
    public M_ControllerRealtimeSubcontroller getRealtimeSubcontroller()
    {
        if (subcontroller == null) subcontroller = new M_ControllerRealtimeSubcontroller();
        return subcontroller;
    }
}
