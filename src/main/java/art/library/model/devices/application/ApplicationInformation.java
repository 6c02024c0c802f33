package art.library.model.devices.application;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a server application of the system
 */
public class ApplicationInformation extends DeviceInformation
{
    // Service the application serves (ServerServiceName), null when it is not a server the client talks to
    public String serverServiceName = null;

    public ApplicationInformation()
    {
    }
}
