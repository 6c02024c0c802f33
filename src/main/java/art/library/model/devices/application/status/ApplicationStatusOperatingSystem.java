package art.library.model.devices.application.status;

/**
 * Operating system of the computer of an application (loads from 0 to 1, sizes in bytes)
 */
public class ApplicationStatusOperatingSystem
{
    public long timestamp = 0;
    public long committedVirtualMemorySize = 0;
    public long freePhysicalMemorySize = 0;
    public long freeSwapSpaceSize = 0;
    public double processCpuLoad = 0;
    public long processCpuTime = 0;
    public double systemCpuLoad = 0;
    public long totalPhysicalMemorySize = 0;
    public long totalSwapSpaceSize = 0;
    public double systemLoadAverage = 0;
    public int availableProcessors = 0;
    public String arch = null;

    public ApplicationStatusOperatingSystem()
    {
    }
}
