package art.client.GUI.components.window;

import static art.client.GUI.components.window.DeviceWindowFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.PanelDeviceCommandsResult;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.bollard.BollardCommands;
import art.stub.StandInServer;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The bollard's commands tab: open with a plate and a reason, refused without a plate, lock up / down / unlock
 */
class BollardCommandsTest
{
    private static StandInServer server;

    private DeviceWindow window;

    @BeforeAll
    static void startClient() throws Exception
    {
        server = start();
    }

    @BeforeEach
    void openActions() throws Exception
    {
        window = open("bollard-1");
        selectTab(window.getContentPane(), "Actions");
    }

    @AfterEach
    void closeWindow() throws Exception
    {
        close(window);
    }

    @Test
    void openWithPlateAndReasonIsSentAndItsAnswerShown() throws Exception
    {
        press(window, "Open_bollard");
        FlatTableInput table = find(window.getContentPane(), FlatTableInput.class, t -> t.getComponentValue("License plate") != null);
        edt(() -> ((JTextComponent) table.getComponentValue("License plate")).setText("1234-BCD"));
        JComboBox<?> reason = (JComboBox<?>) table.getComponentValue("Reason");
        edt(() -> selectByText(reason, "Resident"));
        int before = server.getCommandsReceived().size();
        send(window);

        waitFor("the commands at the stand-in", () -> server.getCommandsReceived().size() == before + 1);
        StandInServer.CommandsReceived received = last();
        assertEquals("bollard-1", received.identifier);
        BollardCommands commands = (BollardCommands) received.commands;
        assertEquals(1, commands.general.position.position);
        assertEquals("1234-BCD", commands.general.position.plate);
        assertEquals("Resident", commands.general.position.reason);

        String answer = received.results[0].resultMessage;
        waitFor("the answer in the results table", () -> results().contains(answer));
    }

    @Test
    void openWithoutPlateIsRefusedAndNothingSent() throws Exception
    {
        press(window, "Open_bollard");
        FlatTableInput table = find(window.getContentPane(), FlatTableInput.class, t -> t.getComponentValue("License plate") != null);
        edt(() -> selectByText((JComboBox<?>) table.getComponentValue("Reason"), "Resident"));
        int before = server.getCommandsReceived().size();
        send(window);

        waitFor("the refusal", () -> safeToasts().contains("License plate needed to send this command"));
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
            int before = server.getCommandsReceived().size();
            press(window, buttons[i]);
            send(window);
            waitFor("the commands of " + buttons[i], () -> server.getCommandsReceived().size() == before + 1);
            assertEquals(i + 1, ((BollardCommands) last().commands).general.lock.lock, buttons[i]);
            assertNull(((BollardCommands) last().commands).general.position, buttons[i]);
        }
    }

    @Test
    void deselectedCommandMatchesNoSelectionAndIsNotSent() throws Exception
    {
        press(window, "Lock_up_bollard");
        press(window, "Lock_up_bollard");
        int before = server.getCommandsReceived().size();
        send(window);

        waitFor("the warning", () -> safeToasts().contains("No commands selected"));
        assertEquals(before, server.getCommandsReceived().size());
    }

    // ---------------------------------------------------------------------------------------------

    private StandInServer.CommandsReceived last()
    {
        List<StandInServer.CommandsReceived> list = server.getCommandsReceived();
        return list.get(list.size() - 1);
    }

    private String results()
    {
        try
        {
            PanelDeviceCommandsResult panel = find(window.getContentPane(), PanelDeviceCommandsResult.class, p -> true);
            JTable table = find(panel, JTable.class, t -> true);
            return call(() ->
            {
                StringBuilder sb = new StringBuilder();
                for (int row = 0; row < table.getRowCount(); row++)
                    for (int column = 0; column < table.getColumnCount(); column++) sb.append(table.getValueAt(row, column)).append('|');
                return sb.toString();
            });
        }
        catch (Exception e)
        {
            throw new AssertionError(e);
        }
    }

    private static List<String> safeToasts()
    {
        try
        {
            return toasts();
        }
        catch (Exception e)
        {
            throw new AssertionError(e);
        }
    }

    private static void selectByText(JComboBox<?> combo, String text)
    {
        for (int i = 0; i < combo.getItemCount(); i++)
            if (text.equals(String.valueOf(combo.getItemAt(i)))) combo.setSelectedIndex(i);
    }
}
