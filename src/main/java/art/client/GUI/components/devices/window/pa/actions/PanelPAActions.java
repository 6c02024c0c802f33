package art.client.GUI.components.devices.window.pa.actions;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.PanelDeviceCommandsResult;
import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.audio.PA.Pa;
import art.library.model.devices.audio.PA.PaCommands;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Actions of a public address device: broadcast a message to its zones or stop the broadcast
 */
public class PanelPAActions extends ArticPanel {

    public FlatPanel panelSelected;
    private final Pa pa;
    private final PaCommands commands;
    private PanelPACommands panelPACommands;
    private PanelDeviceCommandsResult panelDeviceCommandsResult;

    public PanelPAActions(Pa pa, PaCommands commands) {
        this.pa = pa;
        this.commands = commands;
        initialise();
    }

    private void initialise() {
        FlatTableVerticalFilter tableResults = new FlatTableVerticalFilter("actions.results");
        FlatTabbedPane flatTabbedPane = new FlatTabbedPane();
        panelDeviceCommandsResult = new PanelDeviceCommandsResult(tableResults);
        panelPACommands = new PanelPACommands(pa, commands, tableResults, flatTabbedPane);

        flatTabbedPane.allowTitleChange(false);
        flatTabbedPane.addChangeListener(evt -> {
            if (panelSelected != null) panelSelected.deselection();
            panelSelected = (FlatPanel) flatTabbedPane.getSelectedComponent();
            if (panelSelected != null) panelSelected.selection();
        });
        flatTabbedPane.addTab(Shared.getMessage("Actions"), panelPACommands);
        flatTabbedPane.addTab(Shared.getMessage("Results"), panelDeviceCommandsResult);

        setLayout(new BorderLayout());
        add(flatTabbedPane, BorderLayout.CENTER);
        panelSelected = (FlatPanel) flatTabbedPane.getSelectedComponent();
    }

    @Override
    public void reload() {
        panelPACommands.reload();
    }

    @Override
    public void grants() {
        panelPACommands.grants();
        panelDeviceCommandsResult.grants();
    }

    @Override
    public void timer() {
        panelPACommands.timer();
        panelDeviceCommandsResult.timer();
    }

    @Override
    public void edit(boolean value) {
        panelPACommands.edit(value);
        panelDeviceCommandsResult.edit(value);
    }

    @Override
    public void selection() {
        if (panelSelected != null) panelSelected.selection();
    }

    @Override
    public void deselection() {
        if (panelSelected != null) panelSelected.deselection();
    }

    /** The window is closing */
    public void dispose() {
        deselection();
    }

    /**
     * Command buttons of a public address device
     */
    public static class PanelPACommands extends AbstractPanelDeviceCommands {

        public PanelPACommands(Device device, DeviceCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
            super(device, commands, tableResults, flatTabbedPane);
        }

        enum BUTTONS implements ICommandsButton<Pa, PaCommands> {
            Play_message,
            Stop;

            @Override
            public void actionPerformed(PaCommands commands, Supplier<PaCommands> emptyCommands, Function<ICommandsButton, Boolean> buttonSelected, Pa device) {
                if (!buttonSelected.apply(this)) {
                    emptyCommands.get();
                    return;
                }
                switch (this) {
                    case Play_message:
                        commands.stop = null;
                        if (commands.zones == null) commands.zones = new ArrayList<>();
                        break;
                    case Stop:
                        commands.message = null;
                        commands.zones = null;
                        commands.stop = true;
                        break;
                    default:
                        throw new AssertionError();
                }
            }

            @Override
            public Optional<PanelButtonCommands> getLinkedPanel() {
                return this == Play_message ? Optional.of(new PanelPAMessage()) : Optional.empty();
            }

            @Override
            public ICommandsButton[] notSelectionableWith() {
                return BUTTONS.values();
            }

            @Override
            public boolean commandsMatch(PaCommands loadCommands) {
                switch (this) {
                    case Play_message:
                        return loadCommands.message != null;
                    case Stop:
                        return loadCommands.stop != null && loadCommands.stop;
                    default:
                        throw new AssertionError();
                }
            }

            @Override
            public Optional<String> validateCommands(PaCommands commands) {
                if (this == Play_message && (commands.message == null || commands.message.trim().isEmpty()))
                    return Optional.of(Shared.getMessage("The message is empty"));
                return Optional.empty();
            }
        }
    }

    /**
     * Message to broadcast, its repetitions and the zones where it is played (none: all zones)
     */
    public static class PanelPAMessage extends PanelButtonCommands<Pa, PaCommands> {

        @Override
        public void initialise(Pa device, PaCommands commands) {
            removeAll();
            FlatTableInput table = new FlatTableInput(200);
            table.addTitle(Shared.getMessage("Message"), 26);
            table.addTextArea(Shared.getMessage("Message"), 96);
            table.addNumericTextField(Shared.getMessage("Repetitions"), 1, 99, 24);
            table.setValue(Shared.getMessage("Message"), commands.message != null ? commands.message : "");
            table.setValue(Shared.getMessage("Repetitions"), commands.repetitions > 0 ? commands.repetitions : 1);
            if (commands.repetitions <= 0) commands.repetitions = 1;
            table.setField(Shared.getMessage("Message"), commands, "message");
            table.setField(Shared.getMessage("Repetitions"), commands, "repetitions");

            if (commands.zones == null) commands.zones = new ArrayList<>();
            if (device.getDeviceInformation().zones != null && !device.getDeviceInformation().zones.isEmpty()) {
                table.addTitle(Shared.getMessage("Zones"), 26);
                device.getDeviceInformation().zones.forEach(zone -> {
                    String name = zone.name;
                    table.addCheckBox(name, Shared.getMessage("Yes"), Shared.getMessage("No"), 24);
                    table.setValue(name, commands.zones.contains(name));
                    table.setField(name, new MyZoneSelection(commands, name), "selected");
                });
            }
            table.setEditable(true);

            setLayout(new BorderLayout());
            add(table.getScrollPane(), BorderLayout.CENTER);
            revalidate();
            repaint();
        }
    }

    /** Adds or removes a zone of the commands when its check box changes */
    public static class MyZoneSelection {
        private final PaCommands commands;
        private final String zone;

        public MyZoneSelection(PaCommands commands, String zone) {
            this.commands = commands;
            this.zone = zone;
        }

        public void selected(Object value) {
            if (Boolean.TRUE.equals(value) || "true".equals(String.valueOf(value))) {
                if (!commands.zones.contains(zone)) commands.zones.add(zone);
            } else {
                commands.zones.remove(zone);
            }
        }
    }
}
