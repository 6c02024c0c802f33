package art.library.model.devices.application.status;

/**
 * Run time of the virtual machine of an application
 */
public class ApplicationStatusRuntime
{
    public long timestamp = 0;
    public long startTime = 0;
    public long upTime = 0;
    public String userTimeZone = null;
    public String javaVmSpecificationVersion = null;
    public String userCountry = null;
    public String userLanguage = null;
    public String javaRuntimeVersion = null;
    public String javaClassVersion = null;

    public ApplicationStatusRuntime()
    {
    }
}
