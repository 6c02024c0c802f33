package art.library.model.devices.cctv.mura;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Video wall
 */
public class Mura extends Device
{
    public Mura()
    {
        information = new MuraInformation();
        status = new MuraStatus();
        configuration = new MuraConfiguration();
        realtime = new MuraRealtime();
    }

    @Override
    @JsonIgnore
    public MuraInformation getDeviceInformation()
    {
        return (MuraInformation) information;
    }

    @Override
    @JsonIgnore
    public MuraStatus getDeviceStatus()
    {
        return (MuraStatus) status;
    }

    @Override
    @JsonIgnore
    public MuraConfiguration getDeviceConfiguration()
    {
        return (MuraConfiguration) configuration;
    }

    @Override
    @JsonIgnore
    public MuraRealtime getDeviceRealtime()
    {
        return (MuraRealtime) realtime;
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
