package art.client.GUI.components.window;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.devices.window.PanelDeviceCommandsResult;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.bollard.BollardCommands;
import art.stub.StandInServer;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The bollard's commands tab: open with a plate and a reason, refused without a plate, lock up / down / unlock
 */
class BollardCommandsTest extends DeviceWindowFixture
{
    @BeforeEach
    void openActions() throws Exception
    {
        window = open("bollard-1");
        selectTab(window.getContentPane(), "Actions");
    }

    @Test
    void openWithPlateAndReasonIsSentAndItsAnswerShown() throws Exception
    {
        press(window, "Open_bollard");
        FlatTableInput table = find(window.getContentPane(), FlatTableInput.class, t -> t.getComponentValue("License plate") != null);
        edt(() -> ((JTextComponent) table.getComponentValue("License plate")).setText("1234-BCD"));
        JComboBox<?> reason = (JComboBox<?>) table.getComponentValue("Reason");
        edt(() -> selectByText(reason, "Resident"));
        StandInServer.CommandsReceived received = sendAndReceive(window);
        assertEquals("bollard-1", received.identifier);
        BollardCommands commands = (BollardCommands) received.commands;
        assertEquals(1, commands.general.position.position);
        assertEquals("1234-BCD", commands.general.position.plate);
        assertEquals("Resident", commands.general.position.reason);

        String answer = received.results[0].resultMessage;
        waitUntil("the answer in the results table", () -> results().contains(answer));
    }

    @Test
    void openWithoutPlateIsRefusedAndNothingSent() throws Exception
    {
        press(window, "Open_bollard");
        FlatTableInput table = find(window.getContentPane(), FlatTableInput.class, t -> t.getComponentValue("License plate") != null);
        edt(() -> selectByText((JComboBox<?>) table.getComponentValue("Reason"), "Resident"));
        int before = server.getCommandsReceived().size();
        send(window);

        waitUntil("the refusal", () -> toasts().contains("License plate needed to send this command"));
        Thread.sleep(300);
        assertEquals(before, server.getCommandsReceived().size());
        assertEquals("", results());
    }

    @Test
    void lockUpLockDownAndUnlockAreSent() throws Exception
    {
        String[] buttons = { "Lock_up_bollard", "Lock_down_bollard", "Unlock_bollard" };
        for (int i = 0; i < buttons.length; i++)
        {
            press(window, buttons[i]);
            BollardCommands commands = (BollardCommands) sendAndReceive(window).commands;
            assertEquals(i + 1, commands.general.lock.lock, buttons[i]);
            assertNull(commands.general.position, buttons[i]);
        }
    }

    @Test
    void deselectedCommandMatchesNoSelectionAndIsNotSent() throws Exception
    {
        press(window, "Lock_up_bollard");
        press(window, "Lock_up_bollard");
        int before = server.getCommandsReceived().size();
        send(window);

        waitUntil("the warning", () -> toasts().contains("No commands selected"));
        assertEquals(before, server.getCommandsReceived().size());
    }

    // ---------------------------------------------------------------------------------------------

    private String results() throws Exception
    {
        PanelDeviceCommandsResult panel = find(window.getContentPane(), PanelDeviceCommandsResult.class, p -> true);
        JTable table = find(panel, JTable.class, t -> true);
        return onEdt(() ->
        {
            StringBuilder sb = new StringBuilder();
            for (int row = 0; row < table.getRowCount(); row++)
                for (int column = 0; column < table.getColumnCount(); column++) sb.append(table.getValueAt(row, column)).append('|');
            return sb.toString();
        });
    }

    private static void selectByText(JComboBox<?> combo, String text)
    {
        for (int i = 0; i < combo.getItemCount(); i++)
            if (text.equals(String.valueOf(combo.getItemAt(i)))) combo.setSelectedIndex(i);
    }
}
