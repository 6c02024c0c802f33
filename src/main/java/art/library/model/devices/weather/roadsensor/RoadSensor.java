package art.library.model.devices.weather.roadsensor;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Road weather sensor
 */
public class RoadSensor extends Device
{
    public RoadSensor()
    {
        information = new RoadSensorInformation();
        status = new RoadSensorStatus();
    }

    @Override
    @JsonIgnore
    public RoadSensorInformation getDeviceInformation()
    {
        return (RoadSensorInformation) information;
    }

    @Override
    @JsonIgnore
    public RoadSensorStatus getDeviceStatus()
    {
        return (RoadSensorStatus) status;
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
