package art.library.model.devices.ticketmachine;

import art.library.model.devices.DeviceRealtime;
import art.library.model.devices.ticketmachine.realtime.TicketMachineRealtimePaper;

/**
 * Realtime state of a ticket machine
 */
public class TicketMachineRealtime extends DeviceRealtime
{
    public TicketMachineRealtimePaper paper = null;

    public TicketMachineRealtime()
    {
    }
}
