package art.library.model.devices.application.status;

/**
 * Threads of the virtual machine of an application
 */
public class ApplicationStatusThread
{
    public long timestamp = 0;
    public long totalStartedThreadCount = 0;
    public int threadCount = 0;
    public int peakThreadCount = 0;
    public int daemonThreadCount = 0;
    public long threadCpuTime = 0;
    public long threadUserTime = 0;

    public ApplicationStatusThread()
    {
    }
}
