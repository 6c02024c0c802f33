package art.library.model.devices.ticketmachine.configuration;

/**
 * Printer driver of a ticket machine
 */
public class TicketMachineConfigurationPrinter
{
    public String name = null;

    public String driverName = null;

    public String printerPaperNames = null;

    public int verticalResolution = 0;

    public int horizontalResolution = 0;

    public TicketMachineConfigurationPrinter()
    {
    }
}
