package art.library.model.devices.application;

import art.library.model.devices.DeviceAlarms;

/**
 * Alarms of a server application: its threads, memory or cpu load past the thresholds of its information
 */
public class ApplicationAlarms extends DeviceAlarms
{
    public long alarm_threads = 0;
    public long alarm_memory = 0;
    public long alarm_processCpuLoad = 0;
    public long alarm_systemCpuLoad = 0;

    public ApplicationAlarms()
    {
    }
}
