package art.library.model.devices.colors.controller.RTZ32.types;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Retractable;

import java.util.ArrayList;
import java.util.List;

/**
 * Colors of every group in use along the cycle of a program
 */
public class RTZ32_Distribution
{
    private RTZ32_Configuration configuration = null;

    private int programNumber = 0;

    // Distribution of the groups in use, in group order
    public List<RTZ32_Distribution_Group> groups = new ArrayList<>();

    // For each visible retractable phase of the program, the distribution of the groups with the phase applied
    public List<List<RTZ32_Distribution_Group>> retractables = new ArrayList<>();

    public RTZ32_Distribution()
    {
    }

    public RTZ32_Distribution(RTZ32_Configuration configuration, int programNumber)
    {
        this.configuration = configuration;
        this.programNumber = programNumber;
        revaluate(configuration);
    }

    public int getProgramNumber()
    {
        return programNumber;
    }

    /**
     * Uses another configuration (after undo/redo) and evaluates it
     */
    public void setConfiguration(RTZ32_Configuration configuration)
    {
        revaluate(configuration);
    }

    /**
     * Evaluates again the colors of every group
     */
    public void revaluate(RTZ32_Configuration configuration)
    {
        this.configuration = configuration;
        groups = new ArrayList<>();
        retractables = new ArrayList<>();
        if (configuration == null) return;

        RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
        if (program == null) return;

        for (int i = 0; i < configuration.getNumberValidGroups(); i++)
        {
            RTZ32_Configuration_Group group = configuration.groups[i];
            groups.add(new RTZ32_Distribution_Group(configuration, program, group, program.getGroup(group.number), null));
        }

        for (RTZ32_Configuration_Program_Trolley_Retractable retractable : program.trolley.retractables)
        {
            if (retractable.isEmpty() || !retractable.visible) continue;
            List<RTZ32_Distribution_Group> lgroup = new ArrayList<>();
            for (int i = 0; i < configuration.getNumberValidGroups(); i++)
            {
                RTZ32_Configuration_Group group = configuration.groups[i];
                lgroup.add(new RTZ32_Distribution_Group(configuration, program, group, program.getGroup(group.number), retractable));
            }
            retractables.add(lgroup);
        }
    }

    /**
     * Distribution of the group number, null when the group is not in use
     */
    public RTZ32_Distribution_Group getGroup(int number)
    {
        for (RTZ32_Distribution_Group group : groups) if (group.number == number) return group;
        return null;
    }

    /**
     * Color of the group number at the second of the cycle
     */
    public int getColor(int groupNumber, int time)
    {
        RTZ32_Distribution_Group group = getGroup(groupNumber);
        return group != null ? group.getColor(time) : 0;
    }
}
