package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

/**
 * Program (distribution) of an RTZ32 controller: cycle, offset, impulses of every group and the elements placed
 * in the cycle (variable phases and trolley priority)
 */
public class RTZ32_Configuration_Program
{
    public static final int MAXIMUM_PROGRAMS = 18;
    public static final int MAXIMUM_VARIABLE_PHASES = 8;

    // Program number, 1 to 18
    public int number = 0;

    // Cycle, in seconds (table 2)
    public int cycle = 0;

    // Offset, in seconds (table 3)
    public int offset = 0;

    // Subtables assigned to the program (table 35)
    public int typeGroupsTable = 0;

    public int structure = 0;

    public int subtableApproachingTimesTW = 0;

    public int subtableToleranceTimesTW = 0;

    public int subtableGroupTransitions = 0;

    // Impulses of every group (tables 11-28), index 0 is group 1
    public RTZ32_Configuration_Program_Group[] groups = new RTZ32_Configuration_Program_Group[RTZ32_Configuration_Group.MAXIMUM_GROUPS];

    // Variable phases (tables 4 and 79)
    public RTZ32_Configuration_Program_VariablePhase[] variablePhases = new RTZ32_Configuration_Program_VariablePhase[MAXIMUM_VARIABLE_PHASES];

    public RTZ32_Configuration_Program_Trolley trolley = new RTZ32_Configuration_Program_Trolley();

    public RTZ32_Configuration_Program()
    {
        for (int i = 0; i < groups.length; i++) groups[i] = new RTZ32_Configuration_Program_Group(i + 1);
        for (int i = 0; i < variablePhases.length; i++) variablePhases[i] = new RTZ32_Configuration_Program_VariablePhase();
    }

    public RTZ32_Configuration_Program(int number)
    {
        this();
        this.number = number;
    }

    /**
     * Distribution of the group number (1 to 32), null when it does not exist
     */
    public RTZ32_Configuration_Program_Group getGroup(int number)
    {
        if (groups == null || number < 1 || number > groups.length) return null;
        return groups[number - 1];
    }

    /**
     * True when the program has no distribution
     */
    @JsonIgnore
    public boolean isEmpty()
    {
        if (cycle <= 0) return true;
        for (RTZ32_Configuration_Program_Group group : groups) if (group != null && !group.isEmpty()) return false;
        return true;
    }

    /**
     * First unused variable phase, null when all are used
     */
    @JsonIgnore
    public RTZ32_Configuration_Program_VariablePhase getVariablePhaseEmpty()
    {
        for (RTZ32_Configuration_Program_VariablePhase phase : variablePhases) if (phase.isEmpty()) return phase;
        return null;
    }

    public void clearVariables()
    {
        for (RTZ32_Configuration_Program_VariablePhase phase : variablePhases) phase.clear();
    }

    /**
     * Removes the impulses of every group
     */
    public void clearImpulses()
    {
        for (RTZ32_Configuration_Program_Group group : groups) if (group != null) group.clearImpulses();
    }

    /**
     * Stretches (time2 > time1) or shrinks (time2 < time1) the cycle at time1: every time from time1 on moves
     * (time2 - time1) seconds, the times falling inside a removed interval stay at time2, and the cycle changes
     * by the same amount.
     */
    public void redistributeTimes(int time1, int time2)
    {
        int delta = time2 - time1;
        if (delta == 0) return;

        for (RTZ32_Configuration_Program_Group group : groups)
        {
            if (group == null || group.impulses == null) continue;
            List<Integer> impulses = new ArrayList<>();
            for (Integer impulse : group.impulses) impulses.add(impulse == null ? null : redistributeTime(impulse, time1, time2));
            group.impulses = impulses;
        }

        for (RTZ32_Configuration_Program_VariablePhase phase : variablePhases)
        {
            if (phase.isEmpty()) continue;
            phase.startTime = redistributeTime(phase.startTime, time1, time2);
            phase.endTime = redistributeTime(phase.endTime, time1, time2);
        }

        trolley.redistributeTimes(time1, time2);

        cycle = Math.max(1, cycle + delta);
        if (offset >= cycle) offset = offset % cycle;
    }

    /**
     * New value of a time when the cycle is stretched or shrunk at time1 to time2
     */
    static int redistributeTime(int time, int time1, int time2)
    {
        if (time >= time1) return Math.max(0, time + (time2 - time1));
        if (time2 < time1 && time > time2) return time2;
        return time;
    }
}
