package art.library.model.devices.ticketmachine;

import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.Visitor;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Ticket machine
 */
public class TicketMachine extends Device
{
    public TicketMachine()
    {
        information = new TicketMachineInformation();
        status = new TicketMachineStatus();
        configuration = new TicketMachineConfiguration();
    }

    @Override
    @JsonIgnore
    public TicketMachineInformation getDeviceInformation()
    {
        return (TicketMachineInformation) information;
    }

    @Override
    @JsonIgnore
    public TicketMachineStatus getDeviceStatus()
    {
        return (TicketMachineStatus) status;
    }

    @Override
    @JsonIgnore
    public TicketMachineConfiguration getDeviceConfiguration()
    {
        return (TicketMachineConfiguration) configuration;
    }

    @Override
    @JsonIgnore
    public TicketMachineRealtime getDeviceRealtime()
    {
        return (TicketMachineRealtime) realtime;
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
