package art.library.model.devices.colors.controller.M.configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration of a subcontroller: its plans
 */
public class M_ControllerConfigurationSubcontroller
{
    public int number = 0;

    public List<ALUVISA_Plan> lplan = new ArrayList<>();

    public M_ControllerConfigurationSubcontroller()
    {
    }

    /**
     * Plan number, null when it does not exist
     */
    public ALUVISA_Plan getPlan(int number)
    {
        if (lplan == null) return null;
        for (ALUVISA_Plan plan : lplan) if (plan.number == number) return plan;
        return null;
    }

    /**
     * First plan with the structure, null when there is none
     */
    public ALUVISA_Plan getPlanStructure(int structure)
    {
        if (lplan == null) return null;
        for (ALUVISA_Plan plan : lplan) if (plan.structure == structure) return plan;
        return null;
    }
}
