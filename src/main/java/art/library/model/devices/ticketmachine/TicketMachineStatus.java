package art.library.model.devices.ticketmachine;

import art.library.model.devices.DeviceStatus;

/**
 * Status of a ticket machine
 */
public class TicketMachineStatus extends DeviceStatus
{
    public TicketMachineStatus()
    {
    }
}
