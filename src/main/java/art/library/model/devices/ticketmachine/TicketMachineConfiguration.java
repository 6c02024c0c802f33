package art.library.model.devices.ticketmachine;

import art.library.model.devices.DeviceConfiguration;
import art.library.model.devices.ticketmachine.configuration.TicketMachineConfigurationPrinter;

/**
 * Configuration of a ticket machine: its printer, the folder of its tickets and its serial port
 */
public class TicketMachineConfiguration extends DeviceConfiguration
{
    public TicketMachineConfigurationPrinter printer = new TicketMachineConfigurationPrinter();

    public String path = null;

    public String portaName = null;

    public TicketMachineConfiguration()
    {
    }
}
