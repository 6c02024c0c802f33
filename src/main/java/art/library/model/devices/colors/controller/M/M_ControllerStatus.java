package art.library.model.devices.colors.controller.M;

import art.library.model.devices.DeviceStatus;
import art.library.model.devices.colors.controller.M.status.M_ControllerStatusGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Status of an M controller
 */
public class M_ControllerStatus extends DeviceStatus
{
    // Realtime sending of detectors and groups: 0 off, 1 on, -1 unknown
    public int detectorsRealtime = -1;

    public int groupsRealtime = -1;

    // Status of every subcontroller
    public List<M_ControllerStatusSubcontroller> lsubcontroller = new ArrayList<>();

    // Status of the subcontrollers once the pending changes are applied (plan changes at the end of the cycle)
    public List<M_ControllerStatusSubcontroller> lsubcontrollerUpdate = new ArrayList<>();

    // Status of the groups
    public List<M_ControllerStatusGroup> lgroup = new ArrayList<>();

    public M_ControllerStatus()
    {
    }

    /**
     * Status of the subcontroller number, null when it does not exist
     */
    public M_ControllerStatusSubcontroller getStatusSubcontroller(int number)
    {
        return find(lsubcontroller, number);
    }

    /**
     * Pending status of the subcontroller number, null when there is none
     */
    public M_ControllerStatusSubcontroller getStatusSubcontrollerUpdate(int number)
    {
        return find(lsubcontrollerUpdate, number);
    }

    /**
     * Status of the group number, null when it does not exist
     */
    public M_ControllerStatusGroup getStatusGroup(int number)
    {
        if (lgroup == null) return null;
        for (M_ControllerStatusGroup group : lgroup) if (group.number == number) return group;
        return null;
    }

    private static M_ControllerStatusSubcontroller find(List<M_ControllerStatusSubcontroller> list, int number)
    {
        if (list == null) return null;
        for (M_ControllerStatusSubcontroller subcontroller : list) if (subcontroller.number == number) return subcontroller;
        return null;
    }
}
