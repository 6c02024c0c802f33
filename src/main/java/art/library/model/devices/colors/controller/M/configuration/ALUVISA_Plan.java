package art.library.model.devices.colors.controller.M.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Plan of a subcontroller: structure, offset and duration of its phases
 */
public class ALUVISA_Plan
{
    // Plan number; 0 is the custom plan
    public int number = 0;

    public int structure = 0;

    // Seconds
    public int offset = 0;

    // Duration of every phase, in seconds
    public int[] phases = new int[0];

    public ALUVISA_Plan()
    {
    }

    /**
     * Cycle: sum of the phases, in seconds
     */
    @JsonIgnore
    public int getCycleTime()
    {
        int cycle = 0;
        if (phases != null) for (int phase : phases) cycle += phase;
        return cycle;
    }
}
