package art.library.model.devices.application;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * A server application of the system
 */
public class Application extends Device
{
    public Application()
    {
        information = new ApplicationInformation();
        status = new ApplicationStatus();
        alarms = new ApplicationAlarms();
    }

    /**
     * Application known only by its identifier
     */
    public Application(String identifier)
    {
        this();
        information.identifier = identifier;
    }

    @Override
    @JsonIgnore
    public ApplicationInformation getDeviceInformation()
    {
        return (ApplicationInformation) information;
    }

    @Override
    @JsonIgnore
    public ApplicationStatus getDeviceStatus()
    {
        return (ApplicationStatus) status;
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
