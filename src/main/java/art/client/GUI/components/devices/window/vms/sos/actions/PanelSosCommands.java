/*
 * Builds the SOS device command panel. On the left are seven toggle buttons, of which only one can
 * be selected at a time. On the right, an options strip sits above a general SVG preview of the
 * commands. Clicking a button runs MyActionListenerMusatel. It replaces the device commands with a
 * fresh SosCommands, copies over only the setting that action needs, points any test audio at this
 * machine, and puts an editor for that setting in the strip. The editors write straight into the
 * current commands and reload the SVG. sendActions restarts the external call process for the
 * three audio-related tests before the base class sends.
 */
package art.client.GUI.components.devices.window.vms.sos.actions;

import art.client.GUI.components.devices.window.PanelDeviceCommands;
import art.client.GUI.components.devices.window.PanelDeviceCommandsGeneralSvg;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSlider2;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.sos.Sos;
import art.library.model.devices.sos.SosCommands;
import art.library.model.devices.sos.SosInformation;
import art.library.model.devices.sos.musatel.commands.SosCommandAudioTest;
import art.library.model.devices.sos.musatel.commands.SosCommandMessagesTest;
import art.library.model.devices.sos.musatel.commands.SosCommandToneTest;
import art.library.model.devices.sos.musatel.commands.SosCommandsMusatel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;

public class PanelSosCommands extends PanelDeviceCommands {
    /**
     * Keyed by the button name that is also set as the component name. Insertion order decides
     * both the grid order and which button the constructor clicks first.
     */
    Map<String, FlatToggleButton> mapButtons;
    /**
     * Holds the editor for the selected action, if it has one; the listener empties it on every
     * click.
     */
    private FlatPanel panel_center_top;

    /**
     * The shorter constructors pass null for the results table and the tabbed pane.
     */
    public PanelSosCommands(Sos sos) {
        this(sos, new SosCommands(), null, null);
    }

    public PanelSosCommands(Sos sos, SosCommands commands) {
        this(sos, commands, null, null);
    }

    public PanelSosCommands(Sos sos, SosCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
        super(sos, commands, tableResults, flatTabbedPane);

        // Initialize
        initialise();
        // initialise must run first, because the click below needs mapButtons and panel_center_top
        // to exist.
        reload();

        // With no stored commands, the first button in map order (Speaker volume) is clicked. That
        // runs the listener, which installs fresh commands and shows the volume editor.
        if (commands != null && !commands.isEmpty()) {
            // Load stored actions
            loadCommands(commands);
        }
        else {
            // Show panel for first function
            ((FlatToggleButton) mapButtons.values().toArray()[0]).doClick();
        }
    }

    @Override
    public void initialise() {
        super.initialise();

        // LinkedHashMap keeps put order, so values().toArray()[0] is always the first button put
        // below.
        mapButtons = new LinkedHashMap();

        FlatPanel panelRight = new FlatPanel();

        panel_center_top = new FlatPanel();
        panel_center_top.setRaisedBorder(0, 0, 1, 0);
        panel_center_top.setLayout(new BorderLayout());

        FlatPanel panelSVG = new FlatPanel();

        // SVG panel: General image
        panelDeviceCommandsGeneralSvg = new PanelDeviceCommandsGeneralSvg(device, getDeviceCommands());
        // The preview is redrawn again by the listener and the volume slider after each change.
        panelDeviceCommandsGeneralSvg.reload();

        panelSVG.setRaisedBorder(1, 0, 1, 0);
        panelSVG.setLayout(new BorderLayout());
        panelSVG.add(panelDeviceCommandsGeneralSvg, BorderLayout.CENTER);

        panelRight.setRaisedBorder(0, 1, 0, 0);
        panelRight.setLayout(new BorderLayout());
        panelRight.add(panel_center_top, BorderLayout.NORTH);
        panelRight.add(panelSVG, BorderLayout.CENTER);

        FlatPanel panelLeft = new FlatPanel();
        // The panel has not been sized yet during construction, so this gives 0. The resize
        // listener then keeps the column at a quarter of the width, for example 300 px for a 1200
        // px panel.
        panelLeft.setPreferredSize(new Dimension(getWidth() / 4, 0));
        this.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                try {
                    panelLeft.setPreferredSize(new Dimension(getWidth() / 4, 0));
                    panelLeft.revalidate();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        FlatPanel panelLeftButtonsContainer = new FlatPanel();

        // Title
        FlatPanel panelTitlePosition = new FlatPanel();
        panelTitlePosition.setRaisedBorder(0, 0, 1, 1);
        panelTitlePosition.setLayout(new BorderLayout());

        FlatTitle title = new FlatTitle(Shared.getMessage("Actions"), 26);
        panelTitlePosition.add(title, BorderLayout.CENTER);
        panelTitlePosition.setPreferredSize(new Dimension(0, 28));
        panelTitlePosition.revalidate();

        // Buttons
        FlatPanel panelButtonPosition = new FlatPanel();
        panelButtonPosition.setRaisedBorder(0, 0, 0, 1);
        panelButtonPosition.setPreferredSize(new Dimension(0, 0));
        // Seven rows hold the seven buttons. An eighth entry would make GridLayout add a second
        // column.
        panelButtonPosition.setLayout(new GridLayout(7, 1));

        MyActionListenerMusatel listener = new MyActionListenerMusatel();

        // Button group so only one action is selected at a time
        ButtonGroup group = new ButtonGroup();

        // These keys are matched as strings in the listener switch and in sendActions. Renaming or
        // adding one means updating both switches, or the listener throws.
        mapButtons.put("BUTTON_SET_VOLUME", new FlatToggleButton(Shared.getMessage("Speaker volume")));
        mapButtons.put("BUTTON_TEST_MAINTENANCE", new FlatToggleButton(Shared.getMessage("Maintenance test")));
        mapButtons.put("BUTTON_TEST_AUDIO", new FlatToggleButton(Shared.getMessage("Audio test")));
        mapButtons.put("BUTTON_TEST_MESSAGE", new FlatToggleButton(Shared.getMessage("Message test")));
        mapButtons.put("BUTTON_TEST_TONE", new FlatToggleButton(Shared.getMessage("Tone test")));
        mapButtons.put("BUTTON_TEST_RESET", new FlatToggleButton(Shared.getMessage("Reset")));
        mapButtons.put("BUTTON_FIRE_ALARM", new FlatToggleButton(Shared.getMessage("Pending call alarm")));

        // Every button gets its key as its name, the shared listener, membership in the group and
        // its own bordered wrapper.
        mapButtons.keySet().forEach(buttonName -> {
            FlatToggleButton button = (FlatToggleButton) mapButtons.get(buttonName);
            button.setName(buttonName);
            button.addActionListener(listener);
            group.add(button);
            panelButtonPosition.add(getPanelButton(button));
        });

        panelLeftButtonsContainer.setLayout(new BorderLayout());
        panelLeftButtonsContainer.add(panelTitlePosition, BorderLayout.NORTH);
        panelLeftButtonsContainer.add(panelButtonPosition, BorderLayout.CENTER);

        panelLeft.setLayout(new GridLayout(1, 1));
        panelLeft.add(panelLeftButtonsContainer);

        setLayout(new BorderLayout());
        add(panelLeft, BorderLayout.WEST);
        add(panelRight, BorderLayout.CENTER);
    }

    /**
     * Build layout for button
     *
     * @param button button
     * @return panel with formatted button
     */
    private FlatPanel getPanelButton(FlatToggleButton button) {
        FlatPanel panel = new FlatPanel();

        button.getLook().horizontalAlignment = SwingConstants.CENTER;

        button.getLook().opaque = true;
        button.getLook().focus = false;
        // An unselected button is drawn in a lighter shade of its selected colour, so the chosen
        // action stands out.
        button.getLook().colorBackground = button.getLook().colorBackgroundSelected.brighter();

        button.getLook().borderSelected = false;

        button.revalidate();
        button.repaint();

        panel.setLayout(new BorderLayout());
        panel.add(button);
        panel.setRaisedBorder(0, 0, 1, 0);

        return panel;
    }

    /**
     * Panel for speaker volume options
     *
     * @return Expanded panel for set volume functionality
     */
    private FlatPanel getPanelVolumeMusatel() {
        FlatPanel panel = new FlatPanel();

        // Get minimum and maximum values
        SosInformation information = (SosInformation) device.getDeviceInformation();

        // These 0 to 10 defaults remain when the device information has no musatel audio data. The
        // null access is caught and ignored.
        int minimumVolume = 0;
        int maximumVolume = 10;

        try {
            minimumVolume = information.musatel.audio.minimumSpeakerVolume;
            maximumVolume = information.musatel.audio.maximumSpeakerVolume;
        }
        catch (Exception e) {
        }

        FlatSlider2 slider = new FlatSlider2(minimumVolume, maximumVolume);
        slider.setEditable(true);
        // A negative stored volume is shown as 0.
        slider.setValue(Math.max(((SosCommands) getDeviceCommands()).musatel.speakerVolume, 0));
        // Every slider move is written into the commands installed at that moment and redraws the
        // preview. Right after this, the slider's starting value is copied back, so the commands
        // match what the slider shows even before the user touches it.
        slider.flatSlider.addChangeListener(evt -> {
            ((SosCommands) getDeviceCommands()).musatel.speakerVolume = slider.flatSlider.getValue();
            panelDeviceCommandsGeneralSvg.reload();
        });
        ((SosCommands) getDeviceCommands()).musatel.speakerVolume = slider.flatSlider.getValue();

        panel.setLayout(new BorderLayout());
        panel.add(new FlatTitle(Shared.getMessage("Set speaker volume"), 26), BorderLayout.NORTH);
        panel.add(slider, BorderLayout.CENTER);

        return panel;
    }

    /**
     * Shows a combo of translated labels that map to audio test type codes 0 and 1. This needs
     * musatel.audioTest to be non-null, which the listener ensures before adding this panel.
     */
    private FlatPanel getPanelTestAudioMusatel() {
        FlatPanel panel = new FlatPanel();

        // A HashMap, so the combo lists the labels in hash order of the translated text, not in
        // put order.
        Map<String, Integer> mapValues = new HashMap() {{
            put(Shared.getMessage("Test audio stop"), 0);
            put(Shared.getMessage("Test audio"), 1);
        }};

        FlatComboBox cbo = new FlatComboBox();
        cbo.setItems(mapValues.keySet().toArray());
        // Only SELECTED events write the code, so the paired DESELECTED event from the previous
        // item does not overwrite it.
        cbo.addItemListener(evt -> {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                ((SosCommands) getDeviceCommands()).musatel.audioTest.type = mapValues.get(cbo.getSelectedItem());
            }
        });
        // Preselects the label whose code equals the stored type. If no code matches, nothing is
        // selected and the stored type is left as it is.
        mapValues.keySet().forEach(e -> {
            if (mapValues.get(e) == (((SosCommands) getDeviceCommands()).musatel.audioTest.type)) {
                cbo.setSelectedItem(e);
            }
        });

        panel.setLayout(new BorderLayout());
        panel.add(cbo, BorderLayout.CENTER);

        return panel;
    }

    /**
     * Same pattern as the audio test, writing codes 0, 0x53 or 0x54 into toneTest.type. toneTest
     * must be non-null.
     */
    private FlatPanel getPanelTestToneMusatel() {
        FlatPanel panel = new FlatPanel();

        Map<String, Integer> mapValues = new HashMap() {{
            put(Shared.getMessage("Tone stop"), 0);
            put(Shared.getMessage("Tone call"), 0x53);
            put(Shared.getMessage("Tone busy"), 0x54);
        }};

        FlatComboBox cbo = new FlatComboBox();
        cbo.setItems(mapValues.keySet().toArray());
        cbo.addItemListener(evt -> {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                ((SosCommands) getDeviceCommands()).musatel.toneTest.type = mapValues.get(cbo.getSelectedItem());
            }
        });
        mapValues.keySet().forEach(e -> {
            if (mapValues.get(e) == (((SosCommands) getDeviceCommands()).musatel.toneTest.type)) {
                cbo.setSelectedItem(e);
            }
        });

        panel.setLayout(new BorderLayout());
        panel.add(cbo);

        return panel;
    }

    /**
     * Same pattern as the audio test, writing codes 0, 0x55 or 0x56 into messagesTest.type.
     * messagesTest must be non-null.
     */
    private FlatPanel getPanelTestMessageMusatel() {
        FlatPanel panel = new FlatPanel();

        Map<String, Integer> mapValues = new HashMap() {{
            put(Shared.getMessage("Message stop"), 0);
            put(Shared.getMessage("Out of service"), 0x55);
            put(Shared.getMessage("Call waiting"), 0x56);
        }};

        FlatComboBox cbo = new FlatComboBox();
        cbo.setItems(mapValues.keySet().toArray());
        cbo.addItemListener(evt -> {
            if (evt.getStateChange() == ItemEvent.SELECTED) {
                ((SosCommands) getDeviceCommands()).musatel.messagesTest.type = mapValues.get(cbo.getSelectedItem());
            }
        });
        mapValues.keySet().forEach(e -> {
            if (mapValues.get(e) == (((SosCommands) getDeviceCommands()).musatel.messagesTest.type)) {
                cbo.setSelectedItem(e);
            }
        });

        panel.setLayout(new BorderLayout());
        panel.add(cbo);

        return panel;
    }

    /**
     * Left empty; the listener and the editors fill the commands directly as the user picks
     * values.
     */
    @Override
    public void fillCommands() {
    }

    @Override
    protected void sendActions() {

        // This throws before anything is sent if the device information or its musatel connection
        // is null.
        SosProc.SetSosAddress(((SosInformation) device.getDeviceInformation()).musatel.connection.address);

        // Starting from null, the reduce keeps the last selected button in map order. The group
        // allows at most one, and the result is null when none is selected.
        AbstractButton selectedButton = (AbstractButton) mapButtons.values().stream().reduce(null,
                (acc, next) -> next.isSelected() ? next : acc);

        if (selectedButton != null ) {
            // Only the audio, message and tone tests restart the call process. The process is
            // killed first so that just one instance runs, then launched before the base class
            // sends the commands. Every other action only updates the stored address.
            switch (selectedButton.getName()) {
                case "BUTTON_TEST_AUDIO":
                case "BUTTON_TEST_MESSAGE":
                case "BUTTON_TEST_TONE":
                    SosProc.EndCall();
                    SosProc.StartCall();
                    break;
            }
        }
        super.sendActions();
    }

    private void loadCommands(SosCommands commands) {
    }


    /**
     * Shared by all seven buttons; the source button's name chooses what is edited.
     */
    private class MyActionListenerMusatel implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            AbstractButton button = (AbstractButton) e.getSource();
            String buttonName = button.getName();
            // The defaults stay when the local host lookup fails. If the lookup succeeds but
            // reading the configured port throws, the real address is kept with port 6666.
            String localhost = "";
            int localport = 6666;
            try {
                localhost = InetAddress.getLocalHost().getHostAddress();
                localport = Shared.configuration.sos.port;
            }
            catch (Exception e1) {
            }

            // clear the options panel at the top
            panel_center_top.removeAll();

            // get an instance of commands to edit
            SosCommands previousCommands = (SosCommands) getDeviceCommands();

            // An empty musatel section lets the field copies below read from the previous commands
            // without a null check.
            if (previousCommands.musatel == null) {
                previousCommands.musatel = new SosCommandsMusatel();
            }

            // build a new commands object. Will be used to edit and load into svg afterwards
            SosCommands newCommands = new SosCommands();

            // load some commands
            newCommands.musatel = new SosCommandsMusatel();

            // load back the new selection of commands
            setDeviceCommands(newCommands);

            // Each case copies only its own setting into the fresh commands, so values edited
            // under one action are not carried over to another. For example, a volume of 7 is
            // dropped once Audio test is clicked.
            switch (buttonName) {
                case "BUTTON_FIRE_ALARM":
                    // The pending call alarm replaces all existing alarms, stamped with the
                    // current time. No editor is shown.
                    device.getDeviceAlarms().clear();
                    device.getDeviceAlarms().setAlarm("alarm_pending_call", System.currentTimeMillis());
                    break;

                case "BUTTON_SET_VOLUME":
                    newCommands.musatel.speakerVolume = previousCommands.musatel.speakerVolume; // Save value
                    panel_center_top.add(getPanelVolumeMusatel());
                    break;

                case "BUTTON_TEST_MAINTENANCE":
                    // A maintenance test needs no options, so the flag is set and the strip stays
                    // empty.
                    newCommands.musatel.maintenanceTest = 1;
                    break;

                case "BUTTON_TEST_AUDIO":
                    // Reuses the previous test object when there is one, keeping its chosen type.
                    // The destination is then overwritten with this host's address and configured
                    // port.
                    newCommands.musatel.audioTest = (previousCommands.musatel.audioTest != null ? previousCommands.musatel.audioTest : new SosCommandAudioTest());
                    newCommands.musatel.audioTest.audioDestinationIp = localhost;
                    newCommands.musatel.audioTest.audioDestinationPort = localport;
                    panel_center_top.add(getPanelTestAudioMusatel());
                    break;

                case "BUTTON_TEST_TONE":
                    newCommands.musatel.toneTest = (previousCommands.musatel.toneTest != null ? previousCommands.musatel.toneTest : new SosCommandToneTest());
                    newCommands.musatel.toneTest.audioDestinationIp = localhost;
                    newCommands.musatel.toneTest.audioDestinationPort = localport;
                    panel_center_top.add(getPanelTestToneMusatel());
                    break;

                case "BUTTON_TEST_MESSAGE":
                    newCommands.musatel.messagesTest = (previousCommands.musatel.messagesTest != null ? previousCommands.musatel.messagesTest : new SosCommandMessagesTest());
                    newCommands.musatel.messagesTest.audioDestinationIp = localhost;
                    newCommands.musatel.messagesTest.audioDestinationPort = localport;
                    panel_center_top.add(getPanelTestMessageMusatel());
                    break;

                case "BUTTON_TEST_RESET":
                    // The line after this sets reset to 1 on the commands installed above. The
                    // copied previous value therefore does not survive.
                    newCommands.musatel.reset = previousCommands.musatel.reset;
                    ((SosCommands) getDeviceCommands()).musatel.reset = 1;
                    break;

                default:
                    // This is reached only when a key in mapButtons has no case here.
                    throw new IllegalArgumentException("Button name not found");
            }

            // SVG panel
            panelDeviceCommandsGeneralSvg.reload();

            // The strip's children changed after it was shown, so it has to be laid out and
            // painted again.
            panel_center_top.revalidate();
            panel_center_top.repaint();
        }
    }
}
