package art.library.model.devices.colors.controller.RTZ32.configuration;

/**
 * Trolley (tram) priority elements of a program
 */
public class RTZ32_Configuration_Program_Trolley
{
    public static final int MAXIMUM_RETRACTABLES = 4;
    public static final int MAXIMUM_CANCELLATIONS = 4;
    public static final int MAXIMUM_CORRELATIONS = 4;
    public static final int MAXIMUM_SATURATIONS = 4;

    public RTZ32_Configuration_Program_Trolley_Retractable[] retractables = new RTZ32_Configuration_Program_Trolley_Retractable[MAXIMUM_RETRACTABLES];

    public RTZ32_Configuration_Program_Trolley_Cancellation[] cancellations = new RTZ32_Configuration_Program_Trolley_Cancellation[MAXIMUM_CANCELLATIONS];

    public RTZ32_Configuration_Program_Trolley_Correlation_Master[] correlationsMaster = new RTZ32_Configuration_Program_Trolley_Correlation_Master[MAXIMUM_CORRELATIONS];

    public RTZ32_Configuration_Program_Trolley_Correlation_Slave[] correlationsSlave = new RTZ32_Configuration_Program_Trolley_Correlation_Slave[MAXIMUM_CORRELATIONS];

    public RTZ32_Configuration_Program_Trolley_Saturation[] saturations = new RTZ32_Configuration_Program_Trolley_Saturation[MAXIMUM_SATURATIONS];

    // Maximum time and synchronism adjustment (table 78)
    public RTZ32_Configuration_Program_Trolley_Times times2 = new RTZ32_Configuration_Program_Trolley_Times();

    public RTZ32_Configuration_Program_Trolley()
    {
        for (int i = 0; i < retractables.length; i++) retractables[i] = new RTZ32_Configuration_Program_Trolley_Retractable();
        for (int i = 0; i < cancellations.length; i++) cancellations[i] = new RTZ32_Configuration_Program_Trolley_Cancellation();
        for (int i = 0; i < correlationsMaster.length; i++) correlationsMaster[i] = new RTZ32_Configuration_Program_Trolley_Correlation_Master();
        for (int i = 0; i < correlationsSlave.length; i++) correlationsSlave[i] = new RTZ32_Configuration_Program_Trolley_Correlation_Slave();
        for (int i = 0; i < saturations.length; i++) saturations[i] = new RTZ32_Configuration_Program_Trolley_Saturation();
    }

    /**
     * First unused retractable phase, null when all are used
     */
    public RTZ32_Configuration_Program_Trolley_Retractable getRetractableEmpty()
    {
        for (RTZ32_Configuration_Program_Trolley_Retractable retractable : retractables) if (retractable.isEmpty()) return retractable;
        return null;
    }

    /**
     * First unused cancellation, null when all are used
     */
    public RTZ32_Configuration_Program_Trolley_Cancellation getCancellationEmpty()
    {
        for (RTZ32_Configuration_Program_Trolley_Cancellation cancellation : cancellations) if (cancellation.isEmpty()) return cancellation;
        return null;
    }

    /**
     * First unused master correlation, null when all are used
     */
    public RTZ32_Configuration_Program_Trolley_Correlation_Master getCorrelationMasterEmpty()
    {
        for (RTZ32_Configuration_Program_Trolley_Correlation_Master correlation : correlationsMaster) if (correlation.isEmpty()) return correlation;
        return null;
    }

    /**
     * First unused slave correlation, null when all are used
     */
    public RTZ32_Configuration_Program_Trolley_Correlation_Slave getCorrelationSlaveEmpty()
    {
        for (RTZ32_Configuration_Program_Trolley_Correlation_Slave correlation : correlationsSlave) if (correlation.isEmpty()) return correlation;
        return null;
    }

    /**
     * First unused saturation, null when all are used
     */
    public RTZ32_Configuration_Program_Trolley_Saturation getSaturationEmpty()
    {
        for (RTZ32_Configuration_Program_Trolley_Saturation saturation : saturations) if (saturation.isEmpty()) return saturation;
        return null;
    }

    public void clearRetractables()
    {
        for (RTZ32_Configuration_Program_Trolley_Retractable retractable : retractables) retractable.clear();
    }

    public void clearCancellations()
    {
        for (RTZ32_Configuration_Program_Trolley_Cancellation cancellation : cancellations) cancellation.clear();
    }

    public void clearCorrelationsMaster()
    {
        for (RTZ32_Configuration_Program_Trolley_Correlation_Master correlation : correlationsMaster) correlation.clear();
    }

    public void clearCorrelationsSlave()
    {
        for (RTZ32_Configuration_Program_Trolley_Correlation_Slave correlation : correlationsSlave) correlation.clear();
    }

    public void clearSaturations()
    {
        for (RTZ32_Configuration_Program_Trolley_Saturation saturation : saturations) saturation.clear();
    }

    /**
     * Moves the times of the trolley elements from time1 on by (time2 - time1), as Program.redistributeTimes
     */
    public void redistributeTimes(int time1, int time2)
    {
        for (RTZ32_Configuration_Program_Trolley_Retractable retractable : retractables)
        {
            if (retractable.isEmpty()) continue;
            retractable.startTime = RTZ32_Configuration_Program.redistributeTime(retractable.startTime, time1, time2);
            retractable.endTime = RTZ32_Configuration_Program.redistributeTime(retractable.endTime, time1, time2);
        }
        for (RTZ32_Configuration_Program_Trolley_Cancellation cancellation : cancellations)
        {
            if (!cancellation.isEmpty()) cancellation.time = RTZ32_Configuration_Program.redistributeTime(cancellation.time, time1, time2);
        }
        for (RTZ32_Configuration_Program_Trolley_Correlation_Master correlation : correlationsMaster)
        {
            if (!correlation.isEmpty()) correlation.time = RTZ32_Configuration_Program.redistributeTime(correlation.time, time1, time2);
        }
        for (RTZ32_Configuration_Program_Trolley_Correlation_Slave correlation : correlationsSlave)
        {
            if (!correlation.isEmpty()) correlation.time = RTZ32_Configuration_Program.redistributeTime(correlation.time, time1, time2);
        }
        for (RTZ32_Configuration_Program_Trolley_Saturation saturation : saturations)
        {
            if (saturation.isEmpty()) continue;
            saturation.startTime = RTZ32_Configuration_Program.redistributeTime(saturation.startTime, time1, time2);
            saturation.endTime = RTZ32_Configuration_Program.redistributeTime(saturation.endTime, time1, time2);
        }
    }
}
