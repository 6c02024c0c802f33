package art.library.model.devices.lpr.specs;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a Specs licence plate reader
 */
public class SpecsStatus extends DeviceStatus
{
    public SpecsStatus()
    {
    }
}
