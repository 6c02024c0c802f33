package art.client.GUI.components.devices.window.pa.actions;

import art.client.GUI.components.ArticPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatToggleButton;
import art.library.model.devices.Device;
import art.library.model.devices.audio.PA.Pa;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.SwingConstants;

/**
 * Live audio of a public address device: while the talk button is pressed the microphone is sent to the
 * audio receiver of the device
 */
public class PanelPaLiveAudio extends ArticPanel {

    private final Device device;
    private CaptureAudio captureAudio = null;
    private FlatToggleButton buttonTalk;
    private FlatTableInput tableInput;
    private long talkingSince = 0;
    // Why the last capture ended, when it failed
    private String error = null;

    public PanelPaLiveAudio(Device device) {
        this.device = device;
        initialise();
        reload();
    }

    private void initialise() {
        tableInput = new FlatTableInput(200);
        tableInput.addTitle(Shared.getMessage("Audio receiver"), 26);
        tableInput.addTextField(Shared.getMessage("Address"), 24);
        tableInput.addTextField(Shared.getMessage("Port"), 24);
        tableInput.addTextField(Shared.getMessage("State"), 24);
        tableInput.setEditable(false);

        buttonTalk = new FlatToggleButton(Shared.getMessage("Talk"));
        buttonTalk.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/megaphone.png"));
        buttonTalk.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonTalk.setPreferredSize(new Dimension(0, 60));
        buttonTalk.addActionListener(evt -> {
            if (buttonTalk.isSelected()) startTalking();
            else stopTalking();
        });

        setLayout(new BorderLayout());
        add(tableInput.getScrollPane(), BorderLayout.CENTER);
        add(buttonTalk, BorderLayout.SOUTH);
    }

    private void startTalking() {
        stopTalking();
        error = null;
        try {
            captureAudio = new CaptureAudio((Pa) device);
            captureAudio.start();
            talkingSince = System.currentTimeMillis();
        } catch (Exception e) {
            captureAudio = null;
            buttonTalk.setSelected(false);
        }
        reload();
    }

    private void stopTalking() {
        if (captureAudio != null) {
            captureAudio.stop();
            captureAudio = null;
        }
        talkingSince = 0;
        reload();
    }

    @Override
    public void reload() {
        // The capture stops by itself when it fails (no capture line ...): show why
        if (captureAudio != null && captureAudio.errStr != null) {
            error = captureAudio.errStr;
            captureAudio.stop();
            captureAudio = null;
            buttonTalk.setSelected(false);
        }
        try {
            Pa pa = (Pa) device;
            if (pa.getDeviceInformation().audioReceiver != null) {
                tableInput.setValue(Shared.getMessage("Address"), pa.getDeviceInformation().audioReceiver.address);
                tableInput.setValue(Shared.getMessage("Port"), pa.getDeviceInformation().audioReceiver.port);
            }
        } catch (Exception e) {
        }
        if (captureAudio != null) {
            tableInput.setValue(Shared.getMessage("State"), Shared.getMessage("Talking") + " (" + (System.currentTimeMillis() - talkingSince) / 1000 + " s)");
        } else if (error != null) {
            tableInput.setValue(Shared.getMessage("State"), Shared.getMessage("Error") + ": " + error);
        } else {
            tableInput.setValue(Shared.getMessage("State"), Shared.getMessage("Stopped"));
        }
    }

    @Override
    public void timer() {
        reload();
    }

    @Override
    public void deselection() {
        // never keep the microphone open on a hidden tab
        if (captureAudio != null) {
            buttonTalk.setSelected(false);
            stopTalking();
        }
    }
}
