package art.library.model.devices.ticketmachine;

import art.library.model.devices.DeviceInformation;
import art.library.model.devices.ticketmachine.information.TicketMachineInformationPrinter;

/**
 * Information of a ticket machine and of its printer
 */
public class TicketMachineInformation extends DeviceInformation
{
    public String manufacturer = null;

    public String model = null;

    public String firmwareVersion = null;

    public String serialNumber = null;

    public TicketMachineInformationPrinter printer = null;

    public TicketMachineInformation()
    {
    }
}
