package art.library.model.devices.vms.banner;

import art.library.model.devices.DeviceInformation;

/**
 * Information of a banner variable message sign
 */
public class BannerInformation extends DeviceInformation
{
    public BannerInformation()
    {
    }
}
