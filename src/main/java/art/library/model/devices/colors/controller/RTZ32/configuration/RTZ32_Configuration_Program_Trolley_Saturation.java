package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Saturation action of a program (tables 82-85): interval of the cycle where the saturation of the inputs
 * closes and opens groups
 */
public class RTZ32_Configuration_Program_Trolley_Saturation
{
    public int startTime = 0;

    public int endTime = 0;

    // Closing times of the groups of the saturation, in seconds
    public int[] timesClosing = new int[3];

    // Opening times of the groups of the saturation, in seconds
    public int[] timesOpening = new int[3];

    public RTZ32_Configuration_Program_Trolley_Saturation()
    {
    }

    @JsonIgnore
    public int getDuration()
    {
        return endTime - startTime;
    }

    @JsonIgnore
    public boolean isEmpty()
    {
        return getDuration() <= 0;
    }

    public void clear()
    {
        startTime = 0;
        endTime = 0;
        timesClosing = new int[3];
        timesOpening = new int[3];
    }
}
