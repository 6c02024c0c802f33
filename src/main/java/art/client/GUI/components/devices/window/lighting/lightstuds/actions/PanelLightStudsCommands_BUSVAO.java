package art.client.GUI.components.devices.window.lighting.lightstuds.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.lighting.lightstuds.LightStuds;
import art.library.model.devices.lighting.lightstuds.LightStudsCommands;
import art.library.model.devices.lighting.lightstuds.commands.LightStudsCommands_BUSVAO_Circuit;
import art.library.model.devices.lighting.lightstuds.commands.LigthStudsCommands_BUSVAO;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Commands of the light studs of a BUS-VAO lane: brightness level (or off) of the selected circuits
 */
public class PanelLightStudsCommands_BUSVAO extends AbstractPanelDeviceCommands {

    public PanelLightStudsCommands_BUSVAO(Device device) {
        super(device);
    }

    public PanelLightStudsCommands_BUSVAO(Device device, DeviceCommands commands) {
        super(device, commands);
    }

    public PanelLightStudsCommands_BUSVAO(Device device, DeviceCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
        super(device, commands, tableResults, flatTabbedPane);
    }

    enum BUTTONS implements ICommandsButton<LightStuds, LightStudsCommands> {
        Off(0),
        Brightness_1(1),
        Brightness_2(2),
        Brightness_3(3),
        Brightness_4(4),
        Brightness_5(5);

        private final int brightnessLevel;

        BUTTONS(int brightnessLevel) {
            this.brightnessLevel = brightnessLevel;
        }

        @Override
        public Optional<String> hasTitle() {
            return this == Off ? Optional.of(Shared.getMessage("Brightness")) : Optional.empty();
        }

        @Override
        public void actionPerformed(LightStudsCommands commands, Supplier<LightStudsCommands> emptyCommands,
                                    Function<ICommandsButton, Boolean> buttonSelected, LightStuds device) {
            if (!buttonSelected.apply(this)) {
                emptyCommands.get();
                return;
            }
            if (commands.busvao == null) commands.busvao = new LigthStudsCommands_BUSVAO();
            if (commands.busvao.circuits == null || commands.busvao.circuits.isEmpty()) {
                // all the circuits of the device by default
                commands.busvao.circuits = new ArrayList<>();
                int circuits = getNumberCircuits(device);
                for (int number = 1; number <= circuits; number++) {
                    LightStudsCommands_BUSVAO_Circuit circuit = new LightStudsCommands_BUSVAO_Circuit();
                    circuit.number = number;
                    commands.busvao.circuits.add(circuit);
                }
            }
            commands.busvao.circuits.forEach(circuit -> circuit.brightnessLevel = brightnessLevel);
        }

        @Override
        public Optional<PanelButtonCommands> getLinkedPanel() {
            return Optional.of(new PanelCircuitsSelection(brightnessLevel));
        }

        @Override
        public ICommandsButton[] notSelectionableWith() {
            return BUTTONS.values();
        }

        @Override
        public boolean commandsMatch(LightStudsCommands loadCommands) {
            return loadCommands.busvao != null && loadCommands.busvao.circuits != null && !loadCommands.busvao.circuits.isEmpty()
                    && loadCommands.busvao.circuits.get(0).brightnessLevel == brightnessLevel;
        }

        @Override
        public Optional<String> validateCommands(LightStudsCommands commands) {
            if (commands.busvao == null || commands.busvao.circuits == null || commands.busvao.circuits.isEmpty())
                return Optional.of(Shared.getMessage("Select at least one circuit"));
            return Optional.empty();
        }
    }

    private static int getNumberCircuits(LightStuds device) {
        try {
            return device.getDeviceStatus().BUSVAO.circuits.size();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Circuits the brightness applies to
     */
    public static class PanelCircuitsSelection extends PanelButtonCommands<LightStuds, LightStudsCommands> {

        private final int brightnessLevel;

        public PanelCircuitsSelection(int brightnessLevel) {
            this.brightnessLevel = brightnessLevel;
        }

        @Override
        public void initialise(LightStuds device, LightStudsCommands commands) {
            removeAll();
            if (commands.busvao == null) commands.busvao = new LigthStudsCommands_BUSVAO();
            if (commands.busvao.circuits == null) commands.busvao.circuits = new ArrayList<>();

            FlatTableInput table = new FlatTableInput(200);
            table.addTitle(Shared.getMessage("Circuits"), 26);
            int circuits = getNumberCircuits(device);
            for (int number = 1; number <= circuits; number++) {
                String name = Shared.getMessage("Circuit") + " " + number;
                table.addCheckBox(name, Shared.getMessage("Yes"), Shared.getMessage("No"), 24);
                int circuitNumber = number;
                table.setValue(name, commands.busvao.circuits.stream().anyMatch(circuit -> circuit.number == circuitNumber));
                table.setField(name, new MyCircuitSelection(commands, circuitNumber, brightnessLevel), "selected");
            }
            table.setEditable(true);

            setLayout(new BorderLayout());
            add(table.getScrollPane(), BorderLayout.CENTER);
            revalidate();
            repaint();
        }
    }

    /** Adds or removes a circuit of the commands when its check box changes */
    public static class MyCircuitSelection {
        private final LightStudsCommands commands;
        private final int number;
        private final int brightnessLevel;

        public MyCircuitSelection(LightStudsCommands commands, int number, int brightnessLevel) {
            this.commands = commands;
            this.number = number;
            this.brightnessLevel = brightnessLevel;
        }

        public void selected(Object value) {
            commands.busvao.circuits.removeIf(circuit -> circuit.number == number);
            if (Boolean.TRUE.equals(value) || "true".equals(String.valueOf(value))) {
                LightStudsCommands_BUSVAO_Circuit circuit = new LightStudsCommands_BUSVAO_Circuit();
                circuit.number = number;
                circuit.brightnessLevel = brightnessLevel;
                commands.busvao.circuits.add(circuit);
            }
        }
    }
}
