package art.client.GUI.components.devices.window.vms;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.devices.window.vms.pvv.actions.PanelPvvCommands;
import art.client.GUI.components.devices.window.vms.pvv.actions.PanelPvvMessage;
import art.client.GUI.components.window.DeviceWindowFixture;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.vms.pvv.PvvCommands;

import java.awt.Container;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JSlider;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The speed sign's actions: message, switch off, liberate, configuration, synchronize and reset reach the stand-in as
 * built; a message's priority levels and the speeds it takes
 */
class PvvCommandsTest extends DeviceWindowFixture
{
    private PanelPvvCommands panel;

    @BeforeEach
    void openActions() throws Exception
    {
        window = open("pvv-1");
        selectTab(window.getContentPane(), "Actions");
        panel = find(window.getContentPane(), PanelPvvCommands.class, p -> true);
    }

    @Test
    void messageOffLiberateConfigurationSynchronizeAndResetAreSent() throws Exception
    {
        press(window, "MESSAGE");
        selectPriority(2);
        slide(panel, 0, 70);
        PvvCommands message = (PvvCommands) sendAndReceive(window).commands;
        assertEquals(70, message.message.speed);
        assertEquals(32, message.priority);
        assertNull(message.configuration);

        press(window, "OFF");
        selectPriority(5);
        PvvCommands off = (PvvCommands) sendAndReceive(window).commands;
        assertEquals(1, off.turnOff);
        assertEquals(256, off.priority);
        assertNull(off.message);

        press(window, "LIBERATE");
        PvvCommands liberate = (PvvCommands) sendAndReceive(window).commands;
        assertEquals(1, liberate.liberate);
        assertEquals(0, liberate.turnOff);

        press(window, "CONFIGURATION");
        JComboBox<?> brightnessMode = find(panel, JComboBox.class, c -> c.isShowing() && c.getItemCount() == 2);
        edt(() -> brightnessMode.setSelectedIndex(1));
        slide(panel, 1, 60);
        PvvCommands configuration = (PvvCommands) sendAndReceive(window).commands;
        assertEquals(2, configuration.configuration.brightnessControl);
        assertEquals(60, configuration.configuration.brightness);
        assertNull(configuration.message);

        press(window, "SYNC");
        PvvCommands sync = (PvvCommands) sendAndReceive(window).commands;
        assertEquals(1, sync.message.synchroActivation);
        assertNull(sync.configuration);

        press(window, "RESET");
        PvvCommands reset = (PvvCommands) sendAndReceive(window).commands;
        assertEquals(1, reset.reset);
        assertEquals(0, reset.liberate);
        assertNull(reset.configuration);
    }

    @Test
    void messagePriorityLevelsArePowersOfTwoAndNoneIsZero() throws Exception
    {
        press(window, "MESSAGE");
        int[] expected = { 0, 16, 32, 64, 128, 256 };
        for (int i = expected.length - 1; i >= 0; i--)
        {
            selectPriority(i);
            assertEquals(expected[i], panel.getDeviceCommands().priority, "level " + i);
        }
    }

    @Test
    void messageSpeedIsAMultipleOfFiveWithinTheSignsSpeedsAndNoChoiceIsNotSent() throws Exception
    {
        int before = server.getCommandsReceived().size();
        send(window);
        waitUntil("the warning", () -> toasts().contains("No commands selected"));
        assertEquals(before, server.getCommandsReceived().size());

        press(window, "MESSAGE");
        // Not moved, the speed shown (the sign's lowest) is the one sent; the timeout keeps its none
        assertEquals(40, panel.getDeviceCommands().message.speed);
        assertEquals(-1, panel.getDeviceCommands().message.timeout);
        int[][] slid = { { 63, 65 }, { 61, 60 }, { 200, 90 }, { 10, 40 } };
        for (int[] pair : slid)
        {
            slide(panel, 0, pair[0]);
            assertEquals(pair[1], panel.getDeviceCommands().message.speed, "slid to " + pair[0]);
        }
    }

    // ---------------------------------------------------------------------------------------------

    // Chooses the priority of the message or the switch off shown
    private void selectPriority(int index) throws Exception
    {
        JComboBox<?> priority = (JComboBox<?>) find(panel, FlatTableInput.class, t -> t.getComponentValue("Priority") != null && t.isShowing())
            .getComponentValue("Priority");
        edt(() -> priority.setSelectedIndex(index));
    }

    // Moves the index-th slider of the panel shown (message: speed, timeout; configuration: timeout, brightness...)
    private static void slide(Container panel, int index, int value) throws Exception
    {
        List<PanelPvvMessage.MyMeasurementUnitSlider> lslider = findAll(panel, PanelPvvMessage.MyMeasurementUnitSlider.class, s -> s.isShowing());
        JSlider slider = find(lslider.get(index), JSlider.class, s -> true);
        edt(() -> slider.setValue(value));
    }
}
