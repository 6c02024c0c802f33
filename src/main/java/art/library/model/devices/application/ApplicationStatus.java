package art.library.model.devices.application;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a server application of the system
 */
public class ApplicationStatus extends DeviceStatus
{
    public ApplicationStatus()
    {
    }
}
