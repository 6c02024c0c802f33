package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Retractable phase of a program: interval of the cycle inserted when a trolley asks to go through
 */
public class RTZ32_Configuration_Program_Trolley_Retractable
{
    public int startTime = 0;

    public int endTime = 0;

    // Shown in the distribution diagram (view option, not stored)
    @JsonIgnore
    public boolean visible = true;

    public RTZ32_Configuration_Program_Trolley_Retractable()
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
