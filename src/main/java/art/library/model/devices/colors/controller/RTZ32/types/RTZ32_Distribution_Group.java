package art.library.model.devices.colors.controller.RTZ32.types;

import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Retractable;
import art.library.model.devices.colors.controller.RTZ32.configuration.constants.RTZ32_Constants_Colors;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Colors of a group along the cycle of a program, computed from its impulses: impulse k starts the color k of
 * the group type, which lasts until the next impulse (the last one wraps to the first at the end of the cycle).
 */
public class RTZ32_Distribution_Group
{
    // Group number, 1 to 32
    public int number = 0;

    public int type = 0;

    public int cycle = 0;

    // Segments covering the cycle, ordered by start time
    public List<RTZ32_Distribution_Group_Segment> segments = new ArrayList<>();

    public RTZ32_Distribution_Group()
    {
    }

    /**
     * @param configuration configuration of the controller
     * @param program program
     * @param group group configuration
     * @param programGroup impulses of the group in the program
     * @param retractable retractable phase to apply, null for the distribution without it: during the phase the
     *                    trolley groups are green and the groups incompatible with them red
     */
    public RTZ32_Distribution_Group(RTZ32_Configuration configuration, RTZ32_Configuration_Program program, RTZ32_Configuration_Group group,
                                    RTZ32_Configuration_Program_Group programGroup, RTZ32_Configuration_Program_Trolley_Retractable retractable)
    {
        this.number = group.number;
        this.type = group.type;
        this.cycle = Math.max(program.cycle, 1);

        evaluate(programGroup);

        if (retractable != null && !retractable.isEmpty())
        {
            int start = Math.max(0, retractable.startTime);
            int end = Math.min(cycle, retractable.endTime);
            if (type == RTZ32_Configuration_Group.TYPE_TROLLEY)
            {
                overlay(start, end, RTZ32_Constants_Colors.GREEN);
            }
            else if (isIncompatibleWithTrolley(configuration, group))
            {
                overlay(start, end, RTZ32_Constants_Colors.RED);
            }
        }
    }

    private void evaluate(RTZ32_Configuration_Program_Group programGroup)
    {
        segments = new ArrayList<>();

        int[] colors = RTZ32_Configuration_Group.getTypeColors(type);
        List<int[]> limpulse = new ArrayList<>(); // {time, order}
        if (programGroup != null && programGroup.impulses != null)
        {
            for (int k = 0; k < Math.min(programGroup.impulses.size(), colors.length); k++)
            {
                Integer impulse = programGroup.impulses.get(k);
                if (impulse == null) continue;
                limpulse.add(new int[]{Math.floorMod(impulse, cycle), k});
            }
        }

        if (limpulse.isEmpty())
        {
            segments.add(new RTZ32_Distribution_Group_Segment(0, cycle, RTZ32_Configuration_Group.getTypeIdleColor(type), 0));
            return;
        }

        limpulse.sort(Comparator.comparingInt(impulse -> impulse[0]));

        // The color of the last impulse lasts from the start of the cycle to the first impulse
        int[] first = limpulse.get(0);
        int[] last = limpulse.get(limpulse.size() - 1);
        if (first[0] > 0) segments.add(new RTZ32_Distribution_Group_Segment(0, first[0], colors[last[1]], last[1]));

        for (int i = 0; i < limpulse.size(); i++)
        {
            int[] impulse = limpulse.get(i);
            int end = i + 1 < limpulse.size() ? limpulse.get(i + 1)[0] : cycle;
            if (end > impulse[0]) segments.add(new RTZ32_Distribution_Group_Segment(impulse[0], end, colors[impulse[1]], impulse[1]));
        }
    }

    private static boolean isIncompatibleWithTrolley(RTZ32_Configuration configuration, RTZ32_Configuration_Group group)
    {
        if (configuration == null) return false;
        for (RTZ32_Configuration_Group trolley : configuration.getGroupType(RTZ32_Configuration_Group.TYPE_TROLLEY))
        {
            if (group.isIncompatible(trolley.number) || trolley.isIncompatible(group.number)) return true;
        }
        return false;
    }

    // Replaces the colors between start and end by the color
    private void overlay(int start, int end, int color)
    {
        if (end <= start) return;
        List<RTZ32_Distribution_Group_Segment> result = new ArrayList<>();
        for (RTZ32_Distribution_Group_Segment segment : segments)
        {
            if (segment.endTime <= start || segment.startTime >= end)
            {
                result.add(segment);
                continue;
            }
            if (segment.startTime < start) result.add(new RTZ32_Distribution_Group_Segment(segment.startTime, start, segment.color, segment.impulseOrder));
            if (segment.endTime > end) result.add(new RTZ32_Distribution_Group_Segment(end, segment.endTime, segment.color, segment.impulseOrder));
        }
        result.add(new RTZ32_Distribution_Group_Segment(start, end, color, -1));
        result.sort(Comparator.comparingInt(segment -> segment.startTime));
        segments = result;
    }

    /**
     * Color of the group at the second of the cycle
     */
    public int getColor(int time)
    {
        int t = Math.floorMod(time, cycle);
        for (RTZ32_Distribution_Group_Segment segment : segments) if (segment.contains(t)) return segment.color;
        return RTZ32_Constants_Colors.OFF;
    }
}
