package art.library.model.devices.ticketmachine.realtime;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Paper roll of a ticket machine (lengths in the same unit)
 */
public class TicketMachineRealtimePaper
{
    // When the roll was last changed
    public long timestampLastChange = 0;

    public double totalLength = 0;

    public double printedLength = 0;

    public double ticketLength = 0;

    // Tickets the roll holds, and tickets printed from it
    public int totalTickets = 0;

    public int printedTickets = 0;

    public TicketMachineRealtimePaper()
    {
    }

    @JsonIgnore
    public double getPaperAvailableLength()
    {
        return Math.max(0, totalLength - printedLength);
    }

    @JsonIgnore
    public int getAvailableTickets()
    {
        return Math.max(0, totalTickets - printedTickets);
    }
}
