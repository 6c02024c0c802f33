package art.library.model.devices.lighting.lightstuds;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a light studs controller
 */
public class LightStudsInformation extends DeviceInformation
{
    public LightStudsInformation()
    {
    }
}
