package art.client.GUI.components.window;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * Status (and information) of the jet fan, the barrier and the ticket machine, as the stand-in gives them
 */
class StatusWindowsTest extends DeviceWindowFixture
{
    @Test
    void jetFanStatus() throws Exception
    {
        window = open("jetfan-1");
        selectTab(window.getContentPane(), "Status");
        assertEquals("Direct", value(window.getContentPane(), "State"));
        assertEquals("152", value(window.getContentPane(), "Starts number"));
        assertEquals("151", value(window.getContentPane(), "Stops number"));
    }

    @Test
    void barrierStatus() throws Exception
    {
        window = open("barrier-1");
        selectTab(window.getContentPane(), "Status");
        assertEquals("Open", value(window.getContentPane(), "Position"));
        assertEquals("Unlock", value(window.getContentPane(), "Lock"));
        assertEquals("Green", value(window.getContentPane(), "Traffic light"));
        assertEquals("Inactive", value(window.getContentPane(), "Loop input"));
        assertEquals("Active", value(window.getContentPane(), "Loop output"));
    }

    @Test
    void ticketMachineInformationAndStatus() throws Exception
    {
        window = open("ticketmachine-1");
        assertEquals("Ticketing Systems", value(window.getContentPane(), "Manufacturer"));
        assertEquals("TM200-000123", value(window.getContentPane(), "Serial number"));
        // Its printer's configuration as the server keeps it
        assertEquals("escpos", value(window.getContentPane(), "Driver name"));
        assertEquals("80mm", value(window.getContentPane(), "Printer paper names"));
        selectTab(window.getContentPane(), "Status");
        assertEquals("1500", value(window.getContentPane(), "Printed tickets"));
        assertEquals("4000", value(window.getContentPane(), "Total tickets"));
    }
}
