package art.library.model.devices.vms.banner;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a banner variable message sign
 */
public class BannerStatus extends DeviceStatus
{
    public BannerStatus()
    {
    }
}
