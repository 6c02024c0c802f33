package art.library.model.devices.application;

import art.library.model.devices.DeviceStatus;
import art.library.model.devices.application.status.ApplicationStatusMemory;
import art.library.model.devices.application.status.ApplicationStatusOperatingSystem;
import art.library.model.devices.application.status.ApplicationStatusRuntime;
import art.library.model.devices.application.status.ApplicationStatusThread;

/**
 * Status of a server application of the system
 */
public class ApplicationStatus extends DeviceStatus
{
    public ApplicationStatusMemory memory = new ApplicationStatusMemory();
    public ApplicationStatusOperatingSystem system = new ApplicationStatusOperatingSystem();
    public ApplicationStatusThread thread = new ApplicationStatusThread();
    public ApplicationStatusRuntime runtime = new ApplicationStatusRuntime();

    public ApplicationStatus()
    {
    }
}
