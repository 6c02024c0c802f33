package art.library.model.devices.vms.general;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a variable message sign: the resolution of its board, in pixels
 */
public class VmsGeneralInformation extends DeviceInformation
{
    public int resolutionWidth = 0;

    public int resolutionHeight = 0;

    public VmsGeneralInformation()
    {
    }

    public int getResolutionWidth()
    {
        return resolutionWidth;
    }

    public int getResolutionHeight()
    {
        return resolutionHeight;
    }
}
