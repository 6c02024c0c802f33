/*
 * Builds the command screen for a PVV device: a left column of six mutually exclusive action
 * buttons and a right area holding a live SVG preview above which an action-specific editor
 * appears. Each button click goes through MyActionListener, which rewrites the shared PvvCommands
 * object returned by getDeviceCommands so that only the chosen action is set. It then swaps the
 * editor in panelRight and reloads the preview. The message and configuration being edited are
 * cached in fields, so switching to another action and back keeps the edits. Saved commands are
 * restored by loadCommands, which must run after initialise because it clicks the buttons
 * initialise creates.
 */
package art.client.GUI.components.devices.window.vms.pvv.actions;

import art.client.GUI.components.devices.window.PanelDeviceCommands;
import art.client.GUI.components.devices.window.PanelDeviceCommandsGeneralSvg;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.vms.pvv.Pvv;
import art.library.model.devices.vms.pvv.PvvCommands;
import art.library.model.devices.vms.pvv.PvvInformation;
import art.library.model.devices.vms.pvv.commands.PvvCommandsConfiguration;
import art.library.model.devices.vms.pvv.commands.PvvCommandsMessage;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

public class PanelPvvCommands extends PanelDeviceCommands {
    /**
     * Message used by the Message action, taken from loaded commands or created on first click,
     * then reused by later Message clicks so edits survive switching to another action.
     */
    PvvCommandsMessage messageSpeed = null;
    /**
     * Same caching for the Configuration action, filled from loaded commands or on the first
     * Configuration click.
     */
    PvvCommandsConfiguration messageConfiguration = null;
    HashMap<String, JComponent> mCommandComponents = null;
    private FlatPanel panelRight;
    private FlatToggleButton buttonMessage;
    private FlatToggleButton buttonOff;
    private FlatToggleButton buttonLiberate;
    private FlatToggleButton buttonConfiguration;
    private FlatToggleButton buttonSync;
    private FlatToggleButton buttonReset;

    /**
     * Starts from an empty PvvCommands and passes through the four-argument constructor, so
     * loadCommands runs on it as well.
     */
    public PanelPvvCommands(Pvv pvv) {
        this(pvv, new PvvCommands(), null, null);
    }

    public PanelPvvCommands(Pvv pvv, PvvCommands commands) {
        this(pvv, commands, null, null);
    }

    /**
     * Accepts any DeviceCommands and substitutes an empty PvvCommands for null; unlike the
     * four-argument constructor it never calls loadCommands, so no button is clicked at start.
     */
    public PanelPvvCommands(Pvv pvv, DeviceCommands commands) {
        super(pvv, commands != null ? commands : new PvvCommands(), null, null);
        initialise();
        reload();
    }

    /**
     * Only this path restores a selection, and only after initialise, because loadCommands clicks
     * buttons that initialise builds.
     */
    public PanelPvvCommands(Pvv pvv, PvvCommands commands, FlatTableVerticalFilter tableResults,
            FlatTabbedPane flatTabbedPane) {
        super(pvv, commands, tableResults, flatTabbedPane);
        initialise();
        reload();
        if (commands != null) {
            loadCommands(commands);
        }
    }

    /**
     * Picks the first action present in a fixed order (message, configuration, reset, liberate,
     * turn-off) and replays it with doClick, which runs MyActionListener as a user click would.
     * The cached field is stored before the click because the listener reads it; e.g. commands
     * holding both a message and reset == 1 restore only Message. If nothing matches, no button is
     * clicked.
     */
    private void loadCommands(DeviceCommands commands) {
        setDeviceCommands(commands);
        PvvCommands pvvCommands = (PvvCommands) commands;
        if (pvvCommands.message != null) {
            messageSpeed = pvvCommands.message;
            buttonMessage.doClick();
        } else if (pvvCommands.configuration != null) {
            messageConfiguration = pvvCommands.configuration;
            buttonConfiguration.doClick();
        } else if (pvvCommands.reset == 1) {
            buttonReset.doClick();
        } else if (pvvCommands.liberate == 1) {
            buttonLiberate.doClick();
        } else if (pvvCommands.turnOff == 1) {
            buttonOff.doClick();
        }
    }

    public void initialise() {
        super.initialise();
        panelRight = new FlatPanel();
        FlatPanel panelSVG = new FlatPanel();
        // The preview is built over the same commands object the buttons edit, so reload() redraws
        // whatever the listener last wrote.
        panelDeviceCommandsGeneralSvg = new PanelDeviceCommandsGeneralSvg(device, getDeviceCommands());
        panelDeviceCommandsGeneralSvg.reload();
        panelSVG.setRaisedBorder(1, 0, 1, 0);
        panelSVG.setLayout(new BorderLayout());
        panelSVG.add(panelDeviceCommandsGeneralSvg, BorderLayout.CENTER);
        panelRight.setRaisedBorder(0, 1, 0, 0);
        panelRight.setLayout(new BorderLayout());
        panelRight.add(panelSVG, BorderLayout.CENTER);
        final FlatPanel panelLeft = new FlatPanel();
        // The left column gets a quarter of this panel's width; before layout that width is 0, so
        // the resize listener below keeps it in step.
        panelLeft.setPreferredSize(new Dimension(this.getWidth() / 4, 0));
        this.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                try {
                    panelLeft.setPreferredSize(new Dimension(PanelPvvCommands.this.getWidth() / 4, 0));
                    panelLeft.revalidate();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        FlatPanel panelLeftButtonsContainer = new FlatPanel();
        FlatPanel panelTitlePosition = new FlatPanel();
        panelTitlePosition.setRaisedBorder(0, 0, 1, 1);
        panelTitlePosition.setLayout(new BorderLayout());
        FlatTitle title = new FlatTitle(Shared.getMessage("Actions"), 26);
        panelTitlePosition.add(title, BorderLayout.CENTER);
        panelTitlePosition.setPreferredSize(new Dimension(0, 28));
        panelTitlePosition.revalidate();
        FlatPanel panelButtonPosition = new FlatPanel();
        panelButtonPosition.setRaisedBorder(0, 0, 0, 1);
        panelButtonPosition.setPreferredSize(new Dimension(0, 0));
        // Six rows, one for each action button added below.
        panelButtonPosition.setLayout(new GridLayout(6, 1));
        MyActionListener listener = new MyActionListener();
        // The group lets only one action stay toggled at a time.
        ButtonGroup group = new ButtonGroup();
        List<AbstractButton> lButton = new ArrayList<>();
        buttonMessage = new FlatToggleButton(Shared.getMessage("Message"));
        buttonMessage.setName("MESSAGE");
        buttonMessage.addActionListener(listener);
        lButton.add(buttonMessage);
        buttonOff = new FlatToggleButton(Shared.getMessage("Off"));
        buttonOff.setName("OFF");
        buttonOff.addActionListener(listener);
        lButton.add(buttonOff);
        buttonLiberate = new FlatToggleButton(Shared.getMessage("Liberate"));
        buttonLiberate.setName("LIBERATE");
        buttonLiberate.addActionListener(listener);
        lButton.add(buttonLiberate);
        buttonConfiguration = new FlatToggleButton(Shared.getMessage("Configuration"));
        buttonConfiguration.setName("CONFIGURATION");
        buttonConfiguration.addActionListener(listener);
        lButton.add(buttonConfiguration);
        buttonSync = new FlatToggleButton(Shared.getMessage("Synchronize"));
        buttonSync.setName("SYNC");
        buttonSync.addActionListener(listener);
        lButton.add(buttonSync);
        buttonReset = new FlatToggleButton(Shared.getMessage("Reset"));
        buttonReset.setName("RESET");
        buttonReset.addActionListener(listener);
        lButton.add(buttonReset);
        // Adds each button to the group and, wrapped by getPanelButton, to the grid in list order,
        // which is the on-screen order.
        for (AbstractButton button : lButton) {
            ((FlatToggleButton) button).getLook().horizontalAlignment = SwingConstants.CENTER;
            group.add(button);
            panelButtonPosition.add(getPanelButton((FlatToggleButton) button));
        }
        panelLeftButtonsContainer.setLayout(new BorderLayout());
        panelLeftButtonsContainer.add(panelTitlePosition, BorderLayout.NORTH);
        panelLeftButtonsContainer.add(panelButtonPosition, BorderLayout.CENTER);
        panelLeft.setLayout(new GridLayout(1, 1));
        panelLeft.add(panelLeftButtonsContainer);
        this.setLayout(new BorderLayout());
        this.add(panelLeft, BorderLayout.WEST);
        this.add(panelRight, BorderLayout.CENTER);
    }

    public void fillCommands() {

    }

    /**
     * Forwards the periodic tick to the preview; the null check covers calls before initialise has
     * built it.
     */
    public void timer() {
        if (panelDeviceCommandsGeneralSvg != null) {
            panelDeviceCommandsGeneralSvg.timer();
        }
    }

    /**
     * fillCommands does nothing here: the buttons and editors have already written into the
     * commands object before super sends it.
     */
    public void sendActions() {
        fillCommands();
        super.sendActions();
    }

    public PvvCommands getDeviceCommands() {
        return (PvvCommands) super.getDeviceCommands();
    }

    public PvvInformation getDeviceInformation() {
        return (PvvInformation) device.getDeviceInformation();
    }

    /**
     * Builds a combo with six levels bound to commands.priority: index 0 means priority 0, and
     * index i from 1 to 5 means 2^(i+3), that is 16, 32, 64, 128, 256. E.g. priority 64 matches i
     * = 3 and selects "High"; any value outside that set, such as -1, falls back to index 0.
     */
    private FlatPanel getPriorityPanel() {
        FlatPanel priorityPanel = new FlatPanel();
        List<String> priorities = new ArrayList<>();
        priorities.add(Shared.getMessage("None or unknown"));
        priorities.add(Shared.getMessage("Low"));
        priorities.add(Shared.getMessage("Normal"));
        priorities.add(Shared.getMessage("High"));
        priorities.add(Shared.getMessage("Above high"));
        priorities.add(Shared.getMessage("Maximum (lock)"));
        FlatTableInput tablePriority = new FlatTableInput(143);
        tablePriority.addComboBox(Shared.getMessage("Priority"), priorities);
        int myValue = 0;
        if (getDeviceCommands().priority == 0) {
        } else {
            for (int i = 1; i <= 5; i++) {
                if (Math.pow(2, i + 3) == getDeviceCommands().priority) {
                    myValue = i;
                }
            }
        }
        ((FlatComboBox) tablePriority.getComponentValue(Shared.getMessage("Priority"))).setSelectedIndex(myValue);
        ((FlatComboBox) tablePriority.getComponentValue(Shared.getMessage("Priority")))
                .addItemListener(new ItemListener() {
                    // Registered after the initial selection, so showing the panel never rewrites
                    // priority; only a user choice does, mapped back with the same rule (index 4
                    // gives 2^7 = 128).
                    public void itemStateChanged(final ItemEvent e) {
                        if (e.getStateChange() == ItemEvent.SELECTED) {
                            int selectedItemIndex = ((FlatComboBox) e.getSource()).getSelectedIndex();
                            getDeviceCommands().priority = (selectedItemIndex == 0) ? 0
                                    : (int) Math.pow(2, selectedItemIndex + 3);
                        }
                    }
                });
        tablePriority.setEditable(true);
        tablePriority.revalidate();
        tablePriority.repaint();
        priorityPanel.setRaisedBorder(1, 0, 1, 0);
        priorityPanel.setLayout(new BorderLayout());
        priorityPanel.add(tablePriority.getScrollPane(), BorderLayout.CENTER);
        return priorityPanel;
    }

    /**
     * Styles a toggle so its resting background is a lighter shade of its selected colour, then
     * wraps it in a panel with a bottom separator for the grid.
     */
    private FlatPanel getPanelButton(FlatToggleButton button) {
        FlatPanel panel = new FlatPanel();
        button.getLook().horizontalAlignment = SwingConstants.CENTER;
        button.getLook().opaque = true;
        button.getLook().focus = false;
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
     * Fresh message with timeout -1, used as the first default for the Message action and as the
     * Sync payload.
     */
    private PvvCommandsMessage getCommandsMessageWithoutTimeout() {
        PvvCommandsMessage message = new PvvCommandsMessage();
        message.timeout = -1;
        return message;
    }

    /**
     * Fresh configuration with timeout -1, used as the first default for the Configuration action.
     */
    private PvvCommandsConfiguration getCommandsConfigurationWithoutTimeout() {
        PvvCommandsConfiguration configuration = new PvvCommandsConfiguration();
        configuration.timeout = -1;
        return configuration;
    }

    /**
     * Handles every action button; the name each button got in initialise selects the switch
     * branch.
     */
    private class MyActionListener implements ActionListener {

        public void actionPerformed(final ActionEvent e) {
            String buttonName = ((FlatToggleButton) e.getSource()).getName();
            panelDeviceCommandsGeneralSvg.setVisible(true);
            // At first panelRight holds the bordered wrapper panelSVG; the first click removes it
            // and adds the preview itself, which Swing takes out of the wrapper. From then on
            // index 0 is the preview and index 1, when present, is the previous action's editor.
            if (panelRight.getComponent(0) != panelDeviceCommandsGeneralSvg) {
                panelRight.remove(panelRight.getComponent(0));
                panelRight.revalidate();
                panelRight.add(panelDeviceCommandsGeneralSvg, BorderLayout.CENTER);
            }
            // Drops the previous action's editor so at most one sits in NORTH.
            if (panelRight.getComponentCount() > 1) {
                panelRight.remove(1);
            }
            // Resets flags an earlier action may have set by copying the device's empty values, so
            // only the chosen action goes out; priority and configuration are handled in each
            // branch.
            PvvCommands commandsEmpty = (PvvCommands) device.getDeviceCommandsEmpty();
            PvvCommands commands = getDeviceCommands();
            commands.message = new PvvCommandsMessage();
            commands.liberate = commandsEmpty.liberate;
            commands.reset = commandsEmpty.reset;
            commands.turnOff = commandsEmpty.turnOff;
            commands.message.synchroActivation = -1;
            switch (buttonName) {
                case "MESSAGE":
                    // Reuses the cached message so earlier edits survive; the editor gets the
                    // speed list from the device configuration and a callback that reloads the
                    // preview on each change.
                    if (messageSpeed == null) {
                        messageSpeed = getCommandsMessageWithoutTimeout();
                    }
                    commands.message = messageSpeed;
                    commands.configuration = null;
                    panelRight.add(new PanelPvvMessage(commands, getDeviceInformation().configuration.lspeed,
                                    new ActionListener[]{act -> panelDeviceCommandsGeneralSvg.reload()}),
                            BorderLayout.NORTH);
                    break;
                // Off keeps the current priority and shows the priority editor bound to it.
                case "OFF":
                    commands.message = null;
                    commands.configuration = null;
                    commands.turnOff = 1;
                    FlatPanel panelPriority = getPriorityPanel();
                    panelRight.add(panelPriority, BorderLayout.NORTH);
                    break;
                // The preview is hidden for this action; the next click makes it visible again at
                // the top of this listener. Priority -1 and the cached configuration are sent.
                case "CONFIGURATION":
                    commands.message = null;
                    panelDeviceCommandsGeneralSvg.setVisible(false);
                    if (messageConfiguration == null) {
                        messageConfiguration = getCommandsConfigurationWithoutTimeout();
                    }
                    commands.configuration = messageConfiguration;
                    commands.priority = -1;
                    panelRight.add(new PanelPvvConfiguration(commands,
                                    new ActionListener[]{act -> panelDeviceCommandsGeneralSvg.reload()}),
                            BorderLayout.NORTH);
                    break;
                // Sync sends a new message with timeout -1 whose only set flag is
                // synchroActivation = 1.
                case "SYNC":
                    commands.priority = -1;
                    commands.configuration = null;
                    commands.message = getCommandsMessageWithoutTimeout();
                    commands.message.synchroActivation = 1;
                    break;
                // Reset and Liberate each send just their own flag at 1, with priority -1 and
                // neither message nor configuration.
                case "RESET":
                    commands.priority = -1;
                    commands.message = null;
                    commands.configuration = null;
                    commands.reset = 1;
                    break;
                case "LIBERATE":
                    commands.priority = -1;
                    commands.message = null;
                    commands.configuration = null;
                    commands.liberate = 1;
                    break;
            }
            // Redraws the preview from the rewritten commands and relays out the swapped editor.
            panelDeviceCommandsGeneralSvg.reload();
            panelRight.revalidate();
            panelRight.repaint();
        }
    }
}
