package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Cancellation point of a program: second of the cycle where a pending trolley demand is cancelled when it has
 * waited for the timeout
 */
public class RTZ32_Configuration_Program_Trolley_Cancellation
{
    public int time = 0;

    // Seconds; a cancellation without timeout is not used
    public int timeout = 0;

    public RTZ32_Configuration_Program_Trolley_Cancellation()
    {
    }

    @JsonIgnore
    public boolean isEmpty()
    {
        return timeout <= 0;
    }

    public void clear()
    {
        time = 0;
        timeout = 0;
    }
}
