package art.library.model.devices.colors.controller.RTZ32.types;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Interval of the cycle where a group shows a color
 */
public class RTZ32_Distribution_Group_Segment
{
    // Seconds, end not included
    public int startTime = 0;

    public int endTime = 0;

    // Color (RTZ32_Constants_Colors)
    public int color = 0;

    // Impulse that starts the segment (position in the colors of the group type)
    public int impulseOrder = 0;

    public RTZ32_Distribution_Group_Segment()
    {
    }

    public RTZ32_Distribution_Group_Segment(int startTime, int endTime, int color, int impulseOrder)
    {
        this.startTime = startTime;
        this.endTime = endTime;
        this.color = color;
        this.impulseOrder = impulseOrder;
    }

    @JsonIgnore
    public int getDuration()
    {
        return endTime - startTime;
    }

    /**
     * True when the time is inside the segment
     */
    public boolean contains(int time)
    {
        return time >= startTime && time < endTime;
    }
}
