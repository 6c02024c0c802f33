package art.library.model.devices.application;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a server application of the system
 */
public class ApplicationInformation extends DeviceInformation
{
    // Service the application serves (ServerServiceName), null when it is not a server the client talks to
    public String serverServiceName = null;

    // Period of the heartbeat (ms) and thresholds of the alarms (threads, bytes, cpu load from 0 to 1)
    public long hearbeat = 0;
    public int threshold_threads_warning = 0;
    public int threshold_threads_error = 0;
    public long threshold_memory_warning = 0;
    public long threshold_memory_error = 0;
    public double threshold_processCpuLoad_warning = 0;
    public double threshold_processCpuLoad_error = 0;
    public double threshold_systemCpuLoad_warning = 0;
    public double threshold_systemCpuLoad_error = 0;

    public ApplicationInformation()
    {
    }
}
