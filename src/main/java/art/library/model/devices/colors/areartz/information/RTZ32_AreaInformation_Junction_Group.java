package art.library.model.devices.colors.areartz.information;

import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Distribution_Group_Segment;

import java.util.ArrayList;
import java.util.List;

/**
 * Colors of a group of a junction along the time of a route
 */
public class RTZ32_AreaInformation_Junction_Group
{
    // Group number
    public int number = 0;

    // Colors of the group
    public List<RTZ32_Distribution_Group_Segment> segments = new ArrayList<>();

    // The same time reduced to go (green) and stop (red) segments
    public List<RTZ32_Distribution_Group_Segment> segmentsGoStop = new ArrayList<>();

    public RTZ32_AreaInformation_Junction_Group()
    {
    }

    public RTZ32_AreaInformation_Junction_Group(int number)
    {
        this.number = number;
    }
}
