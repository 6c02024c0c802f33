package art.library.model.devices.lighting.nyx.types;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a summary of a Nyx network controller
 */
public class SummaryNWCInformation extends DeviceInformation
{
    public SummaryNWCInformation()
    {
    }
}
