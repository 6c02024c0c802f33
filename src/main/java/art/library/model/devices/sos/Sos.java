package art.library.model.devices.sos;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;
import art.library.model.devices.sos.musatel.commands.SosCommandsMusatel;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Emergency (SOS) post
 */
public class Sos extends Device
{
    public Sos()
    {
        information = new SosInformation();
        status = new SosStatus();
        alarms = new SosAlarms();
    }

    @Override
    @JsonIgnore
    public SosInformation getDeviceInformation()
    {
        return (SosInformation) information;
    }

    @Override
    @JsonIgnore
    public SosStatus getDeviceStatus()
    {
        return (SosStatus) status;
    }

    @Override
    @JsonIgnore
    public SosAlarms getDeviceAlarms()
    {
        if (alarms == null) alarms = new SosAlarms();
        return (SosAlarms) alarms;
    }

    /**
     * Empty commands: the post's commands with none set
     */
    @Override
    @JsonIgnore
    public SosCommands getDeviceCommandsEmpty()
    {
        SosCommands commands = new SosCommands();
        commands.musatel = new SosCommandsMusatel();
        return commands;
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
