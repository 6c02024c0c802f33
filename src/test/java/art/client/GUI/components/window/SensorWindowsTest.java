package art.client.GUI.components.window;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.models.Shared;
import art.library.model.devices.tunnel.enviromental.co.CoInformation;
import art.library.model.devices.tunnel.enviromental.no.NoCommands;
import art.library.model.devices.tunnel.enviromental.opacimeter.OpacimeterCommands;

import org.junit.jupiter.api.Test;

/**
 * Tunnel sensors: the opacimeter's tabs and a command, the NO sensor's commands, the CO sensor's thresholds
 * and polling edited in its information tab
 */
class SensorWindowsTest extends DeviceWindowFixture
{
    @Test
    void opacimeterShowsItsTabsAndSendsACommand() throws Exception
    {
        window = open("opacimeter-1");
        assertEquals("5", value(window.getContentPane(), "Polling"));
        selectTab(window.getContentPane(), "Status");
        assertEquals(true, value(window.getContentPane(), "Enabled"));

        OpacimeterCommands commands = (OpacimeterCommands) action(window, "Disable_device").commands;
        assertEquals("opacimeter-1", commands.deviceIdentifier);
        assertFalse(commands.enabled.enable);
    }

    @Test
    void noSensorIsEnabledAndDisabled() throws Exception
    {
        window = open("no-1");
        assertFalse(((NoCommands) action(window, "BUTTON_DEVICE_DISABLE").commands).enabled.enable);
        assertTrue(((NoCommands) action(window, "BUTTON_DEVICE_ENABLE").commands).enabled.enable);
    }

    @Test
    void noSensorSimulatesAValueAndStopsTheSimulation() throws Exception
    {
        window = open("no-1");
        NoCommands simulate = (NoCommands) action(window, "BUTTON_SIMULATE_ENABLE", "Value", "7").commands;
        assertTrue(simulate.simulation.simulation);
        assertEquals(7.0, simulate.simulation.value);
        assertFalse(((NoCommands) action(window, "BUTTON_SIMULATE_DISABLE").commands).simulation.simulation);
    }

    @Test
    void noSensorThresholdsAreSent() throws Exception
    {
        window = open("no-1");
        NoCommands commands = (NoCommands) action(window, "BUTTON_SET_THRESHOLDS",
            "Warning upper threshold", "3.5", "Alarm upper threshold", "6").commands;
        assertEquals(3.5, commands.thresholds.warningUpperThreshold);
        assertEquals(6.0, commands.thresholds.alarmUpperThreshold);
    }

    @Test
    void coSensorThresholdsAndPollingAreEditedInItsInformation() throws Exception
    {
        window = open("co-1");
        assertEquals("50.00", value(window.getContentPane(), "Warning upper threshold"));
        assertEquals("5", value(window.getContentPane(), "Polling"));
        edit(window);
        type(window.getContentPane(), "Alarm upper threshold", "120");
        type(window.getContentPane(), "Polling", "10");
        assertTrue(save(window).contains("Information saved"));

        CoInformation information = (CoInformation) server.getDevice("co-1").getDeviceInformation();
        assertEquals(120.0, information.thresholds.alarmUpperThreshold);
        assertEquals(10, information.polling);
        close(window);
        waitUntil("the saved device in the model", () -> ((CoInformation) Shared.model.modelDevices.getDevice("co-1").getDeviceInformation()).polling == 10);
        window = open("co-1");
        assertEquals("120.00", value(window.getContentPane(), "Alarm upper threshold"));
    }
}
