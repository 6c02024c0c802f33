package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Variable phase of a program (tables 4 and 79): interval of the cycle whose duration can change
 */
public class RTZ32_Configuration_Program_VariablePhase
{
    public int startTime = 0;

    public int endTime = 0;

    public RTZ32_Configuration_Program_VariablePhase()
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
    }
}
