package art.client.GUI.components.devices.window.pa;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.*;

import art.client.GUI.components.window.DeviceWindowFixture;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTextAreaScrollable;
import art.library.gui.flat.table.FlatTable;
import art.library.model.devices.audio.PA.PaCommands;
import art.library.model.devices.audio.PA.information.PaInformationZone;

import java.util.List;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Line;
import javax.sound.sampled.TargetDataLine;
import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

/**
 * The public address: its information (Barix, radio, zones), a message played in a zone, and live audio
 * where no capture line exists
 */
class PublicAddressWindowTest extends DeviceWindowFixture
{
    @Test
    void informationMessageAndLiveAudio() throws Exception
    {
        window = open("pa-1");
        waitUntil("the PA's tabs", () -> !findAll(window.getContentPane(), JTabbedPane.class, t -> t.isShowing() && t.indexOfTab("Live audio") >= 0).isEmpty());
        assertEquals("12302", value(window.getContentPane(), "Barix port"));
        assertEquals("12303", value(window.getContentPane(), "Radio port"));
        FlatTable zones = find(window.getContentPane(), FlatTable.class, t -> t.isShowing() && t.getData().length > 0 && t.getData()[0] instanceof PaInformationZone);
        assertEquals(3, onEdt(() -> zones.getData().length));

        selectTab(window.getContentPane(), "Actions");
        press(window, "Play_message");
        FlatTableInput table = find(window.getContentPane(), FlatTableInput.class, t -> t.getComponentValue("Tube 1") != null);
        edt(() -> ((FlatTextAreaScrollable) table.getComponentValue("Message")).getTextArea().setText("Please leave the tunnel"));
        edt(((AbstractButton) table.getComponentValue("Tube 1"))::doClick);
        PaCommands commands = (PaCommands) sendAndReceive(window).commands;
        assertEquals("Please leave the tunnel", commands.message);
        assertEquals(List.of("Tube 1"), commands.zones);

        // Without a capture line the capture ends by its own error path, which the panel shows
        assumeTrue(AudioSystem.getTargetLineInfo(new Line.Info(TargetDataLine.class)).length == 0, "this machine has a capture line");
        selectTab(window.getContentPane(), "Live audio");
        AbstractButton talk = find(window.getContentPane(), AbstractButton.class, b -> "Talk".equals(b.getText()));
        edt(talk::doClick);
        waitUntil("the capture's error", () -> String.valueOf(value(window.getContentPane(), "State")).startsWith("Error: Line matching"));
        assertFalse(onEdt(talk::isSelected));
    }
}
