package art.library.model.devices.colors.controller.RTZ32.configuration;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Correlation waited by a slave controller (table 80): second of the cycle where the master signal is expected
 */
public class RTZ32_Configuration_Program_Trolley_Correlation_Slave
{
    // Second of the cycle; 0 is not used
    public int time = 0;

    public RTZ32_Configuration_Program_Trolley_Correlation_Slave()
    {
    }

    @JsonIgnore
    public boolean isEmpty()
    {
        return time <= 0;
    }

    public void clear()
    {
        time = 0;
    }
}
