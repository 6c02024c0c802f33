package art.library.model.devices.lpr.specs;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a Specs licence plate reader
 */
public class SpecsInformation extends DeviceInformation
{
    public SpecsInformation()
    {
    }
}
