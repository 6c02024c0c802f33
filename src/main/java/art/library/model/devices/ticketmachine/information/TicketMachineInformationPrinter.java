package art.library.model.devices.ticketmachine.information;

/**
 * Printer of a ticket machine and how it is reached
 */
public class TicketMachineInformationPrinter
{
    public String name = null;

    public String address = null;

    public int port = 0;

    // Milliseconds
    public int timeout = 0;

    // Milliseconds
    public int polling = 0;

    public TicketMachineInformationPrinter()
    {
    }
}
