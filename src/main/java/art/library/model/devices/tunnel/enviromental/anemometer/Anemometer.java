package art.library.model.devices.tunnel.enviromental.anemometer;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Tunnel anemometer
 */
public class Anemometer extends Device
{
    public Anemometer()
    {
        information = new AnemometerInformation();
        status = new AnemometerStatus();
    }

    @Override
    @JsonIgnore
    public AnemometerInformation getDeviceInformation()
    {
        return (AnemometerInformation) information;
    }

    @Override
    @JsonIgnore
    public AnemometerStatus getDeviceStatus()
    {
        return (AnemometerStatus) status;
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
