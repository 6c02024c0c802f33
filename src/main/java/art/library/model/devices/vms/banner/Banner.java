package art.library.model.devices.vms.banner;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Banner variable message sign
 */
public class Banner extends Device
{
    public Banner()
    {
        information = new BannerInformation();
        status = new BannerStatus();
    }

    @Override
    @JsonIgnore
    public BannerInformation getDeviceInformation()
    {
        return (BannerInformation) information;
    }

    @Override
    @JsonIgnore
    public BannerStatus getDeviceStatus()
    {
        return (BannerStatus) status;
    }

    @Override
    public void accept(Visitor visitor)
    {
        visitor.visit(this);
    }

    @Override
    public void accept(Visitor visitor, DeviceCommands commands)
    {
        visitor.visit(this, commands);
    }
}
