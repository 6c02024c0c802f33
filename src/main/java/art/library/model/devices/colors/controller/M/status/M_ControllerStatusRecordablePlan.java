package art.library.model.devices.colors.controller.M.status;

import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Plan;
import art.library.model.devices.colors.controller.M.configuration.M_ControllerConfigurationSubcontroller;

/**
 * Custom plan loaded in a subcontroller (plan number 0)
 */
public class M_ControllerStatusRecordablePlan
{
    public int structure = 0;

    // Seconds
    public int offset = 0;

    // Duration of every phase of the structure, in seconds
    public int[] phases = new int[0];

    public M_ControllerStatusRecordablePlan()
    {
    }

    /**
     * The custom plan as a plan of the subcontroller; the phases without duration take the one of the first
     * configured plan with the same structure
     */
    public ALUVISA_Plan toAluvisaPlan(M_ControllerConfigurationSubcontroller subcontroller)
    {
        ALUVISA_Plan plan = new ALUVISA_Plan();
        plan.number = 0;
        plan.structure = structure;
        plan.offset = offset;
        plan.phases = phases != null ? phases.clone() : new int[0];

        ALUVISA_Plan reference = subcontroller != null ? subcontroller.getPlanStructure(structure) : null;
        if (reference != null && reference.phases != null)
        {
            if (plan.phases.length < reference.phases.length) plan.phases = java.util.Arrays.copyOf(plan.phases, reference.phases.length);
            for (int i = 0; i < reference.phases.length; i++) if (plan.phases[i] <= 0) plan.phases[i] = reference.phases[i];
        }
        return plan;
    }
}
