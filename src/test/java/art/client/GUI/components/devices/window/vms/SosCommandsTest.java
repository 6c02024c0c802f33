package art.client.GUI.components.devices.window.vms;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.devices.window.vms.sos.actions.PanelSosCommands;
import art.client.GUI.components.devices.window.vms.sos.actions.SosProc;
import art.client.GUI.components.window.DeviceWindowFixture;
import art.client.models.Shared;
import art.library.model.devices.sos.SosCommands;
import art.library.model.devices.sos.musatel.commands.SosCommandsMusatel;
import art.stub.StandInServer;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JSlider;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The SOS post's actions: speaker volume, maintenance, audio, tone and message tests (with the audio program,
 * stubs/sosdgt.exe, started with the post's address and stopped), reset and the pending-call alarm; the
 * tests' sound goes to this client's audio address
 */
class SosCommandsTest extends DeviceWindowFixture
{
    // What the stand-in audio program records, in the working directory
    private static final File LOG = new File("sosdgt.log");

    private PanelSosCommands panel;

    @BeforeEach
    void openActions() throws Exception
    {
        window = open("sos-2");
        selectTab(window.getContentPane(), "Actions");
        panel = find(window.getContentPane(), PanelSosCommands.class, p -> true);
    }

    @AfterAll
    static void endCall()
    {
        SosProc.EndCall();
    }

    @Test
    void volumeTestsResetAndPendingCallAlarm() throws Exception
    {
        LOG.delete();
        press(window, "BUTTON_SET_VOLUME");
        JSlider volume = find(panel, JSlider.class, s -> s.isShowing());
        assertEquals(15, (int) onEdt(volume::getMaximum));
        edt(() -> volume.setValue(12));
        assertEquals(12, musatel(sendAndReceive(window)).speakerVolume);

        press(window, "BUTTON_TEST_MAINTENANCE");
        assertEquals(1, musatel(sendAndReceive(window)).maintenanceTest);

        press(window, "BUTTON_TEST_AUDIO");
        assertEquals(1, musatel(sendAndReceive(window)).audioTest.type);
        waitUntil("the audio program started", () -> log().size() == 1);
        String started = "null null " + Shared.configuration.sos.port + " 127.0.0.1";
        assertTrue(log().get(0).endsWith(started), log().get(0));

        press(window, "BUTTON_TEST_TONE");
        assertEquals(0x53, musatel(sendAndReceive(window)).toneTest.type);
        press(window, "BUTTON_TEST_MESSAGE");
        assertEquals(0x55, musatel(sendAndReceive(window)).messagesTest.type);
        // Each test ends the program of the previous one and starts its own
        waitUntil("two programs ended, three started", () -> log().size() == 5);
        List<String> lstart = log().stream().filter(line -> line.startsWith("start ")).collect(Collectors.toList());
        assertEquals(3, lstart.size(), log().toString());
        lstart.forEach(line -> assertTrue(line.endsWith(started), line));
        assertTrue(log().contains("end " + lstart.get(0).split(" ")[1]), log().toString());
        assertTrue(log().contains("end " + lstart.get(1).split(" ")[1]), log().toString());

        press(window, "BUTTON_TEST_RESET");
        assertEquals(1, musatel(sendAndReceive(window)).reset);

        press(window, "BUTTON_FIRE_ALARM");
        assertTrue(window.getDevice().getAlarm("alarm_pending_call") > 0);
        int before = server.getCommandsReceived().size();
        send(window);
        waitUntil("nothing to send", () -> toasts().contains("No commands selected"));
        assertEquals(before, server.getCommandsReceived().size());
    }

    @Test
    void audioToneAndMessageTestsSendTheirSoundToThisClient() throws Exception
    {
        String address = InetAddress.getLocalHost().getHostAddress();
        int port = Shared.configuration.sos.port;
        press(window, "BUTTON_TEST_AUDIO");
        assertEquals(address, commands().audioTest.audioDestinationIp);
        assertEquals(port, commands().audioTest.audioDestinationPort);
        press(window, "BUTTON_TEST_TONE");
        assertEquals(address, commands().toneTest.audioDestinationIp);
        assertEquals(port, commands().toneTest.audioDestinationPort);
        press(window, "BUTTON_TEST_MESSAGE");
        assertEquals(address, commands().messagesTest.audioDestinationIp);
        assertEquals(port, commands().messagesTest.audioDestinationPort);
    }

    // ---------------------------------------------------------------------------------------------

    private SosCommandsMusatel commands()
    {
        return ((SosCommands) panel.getDeviceCommands()).musatel;
    }

    private static SosCommandsMusatel musatel(StandInServer.CommandsReceived received)
    {
        return ((SosCommands) received.commands).musatel;
    }

    private static List<String> log() throws Exception
    {
        return LOG.exists() ? Files.readAllLines(LOG.toPath()) : List.of();
    }
}
