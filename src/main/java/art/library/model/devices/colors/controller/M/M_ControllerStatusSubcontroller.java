package art.library.model.devices.colors.controller.M;

import art.library.model.devices.colors.controller.M.status.M_ControllerStatusRecordablePlan;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Status of a subcontroller of an M controller. The flags are 0 (no), 1 (yes) or -1 (unknown).
 */
public class M_ControllerStatusSubcontroller
{
    public static final int COLORS_MODE_OFF = 0;
    public static final int COLORS_MODE_COLORS = 1;
    public static final int COLORS_MODE_FLASHING = 2;

    public static final int PLAN_SELECTION_TIMETABLE = 0;
    public static final int PLAN_SELECTION_FIXED = 1;
    public static final int PLAN_SELECTION_CENTRALIZED = 2;
    public static final int PLAN_SELECTION_TRAFFIC = 3;

    public static final int OPERATION_MODE_FIXED_TIME = 0;
    public static final int OPERATION_MODE_SEMIACTUATED = 1;
    public static final int OPERATION_MODE_ACTUATED = 2;

    public static final int COORDINATION_MODE_ISOLATED = 0;
    public static final int COORDINATION_MODE_MASTER = 1;
    public static final int COORDINATION_MODE_SLAVE = 2;

    // Subcontroller number, 1 to 4
    public int number = 0;

    public int colorsMode = -1;

    public int planSelection = -1;

    public int operationMode = -1;

    public int coordinationMode = -1;

    public int centralizedMode = -1;

    public int emergency = -1;

    // Parts of the control taken by the operator of the controller
    public int userControlManual = -1;

    public int userControlColors = -1;

    public int userControlOperation = -1;

    public int userControlPlan = -1;

    // Running plan; 0 is the custom (recordable) plan
    public int plan = -1;

    // Custom plan, when plan is 0
    public M_ControllerStatusRecordablePlan recordablePlan = null;

    public M_ControllerStatusSubcontroller()
    {
    }

    @JsonIgnore
    public String getMessageColorsMode()
    {
        switch (colorsMode)
        {
            case COLORS_MODE_OFF: return "Off";
            case COLORS_MODE_COLORS: return "Colors";
            case COLORS_MODE_FLASHING: return "Flashing";
            default: return "Unknown";
        }
    }

    @JsonIgnore
    public String getMessagePlanSelection()
    {
        switch (planSelection)
        {
            case PLAN_SELECTION_TIMETABLE: return "Timetable";
            case PLAN_SELECTION_FIXED: return "Fixed";
            case PLAN_SELECTION_CENTRALIZED: return "Centralized";
            case PLAN_SELECTION_TRAFFIC: return "Traffic dependent";
            default: return "Unknown";
        }
    }

    @JsonIgnore
    public String getMessageOperationMode()
    {
        switch (operationMode)
        {
            case OPERATION_MODE_FIXED_TIME: return "Fixed time";
            case OPERATION_MODE_SEMIACTUATED: return "Semiactuated";
            case OPERATION_MODE_ACTUATED: return "Actuated";
            default: return "Unknown";
        }
    }

    @JsonIgnore
    public String getMessageCoordinationMode()
    {
        switch (coordinationMode)
        {
            case COORDINATION_MODE_ISOLATED: return "Isolated";
            case COORDINATION_MODE_MASTER: return "Master";
            case COORDINATION_MODE_SLAVE: return "Slave";
            default: return "Unknown";
        }
    }
}
