package art.client.GUI.components.devices.window.Opacimeter.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.tunnel.enviromental.opacimeter.Opacimeter;
import art.library.model.devices.tunnel.enviromental.opacimeter.OpacimeterCommands;
import art.library.model.devices.tunnel.enviromental.opacimeter.commands.OpacimeterCommandsEnabled;
import art.library.model.devices.tunnel.enviromental.opacimeter.commands.OpacimeterCommandsSimulation;
import art.library.model.devices.tunnel.enviromental.opacimeter.commands.OpacimeterCommandsThresholds;

import java.awt.BorderLayout;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Commands of an opacimeter: enable or disable it, simulate a value or stop the simulation, set thresholds
 */
public class PanelOpacimeterCommands extends AbstractPanelDeviceCommands<Opacimeter, OpacimeterCommands>
{
    public PanelOpacimeterCommands(Opacimeter device)
    {
        super(device);
    }
    
    public PanelOpacimeterCommands(Opacimeter device, OpacimeterCommands commands)
    {
        super(device, commands);
    }
    
    public PanelOpacimeterCommands(Opacimeter device, OpacimeterCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane)
    {
        super(device, commands, tableResults, flatTabbedPane);
    }
    
    enum BUTTONS implements ICommandsButton<Opacimeter, OpacimeterCommands>
    {
        Enable_device,
        Disable_device,
        Simulate_value,
        Disable_simulation,
        Thresholds;
        
        @Override
        public void actionPerformed(OpacimeterCommands commands, Supplier<OpacimeterCommands> emptyCommands, Function<ICommandsButton, Boolean> buttonSelected, Opacimeter device)
        {
            if (!buttonSelected.apply(this))
            {
                emptyCommands.get();
                return;
            }
            switch (this)
            {
                case Enable_device:
                case Disable_device:
                    commands.enabled = new OpacimeterCommandsEnabled();
                    commands.enabled.enable = (this == Enable_device);
                    break;
                case Simulate_value:
                case Disable_simulation:
                    if (commands.simulation == null)
                        commands.simulation = new OpacimeterCommandsSimulation();
                    commands.simulation.simulation = (this == Simulate_value);
                    break;
                case Thresholds:
                    if (commands.thresholds == null)
                    {
                        commands.thresholds = new OpacimeterCommandsThresholds();
                        if ((device.getDeviceInformation() != null) && (device.getDeviceInformation().thresholds != null))
                        {
                            commands.thresholds.warningLowerThreshold = device.getDeviceInformation().thresholds.warningLowerThreshold;
                            commands.thresholds.warningUpperThreshold = device.getDeviceInformation().thresholds.warningUpperThreshold;
                            commands.thresholds.alarmLowerThreshold = device.getDeviceInformation().thresholds.alarmLowerThreshold;
                            commands.thresholds.alarmUpperThreshold = device.getDeviceInformation().thresholds.alarmUpperThreshold;
                        }
                    }
                    break;
                default:
                    throw new AssertionError();
            }
        }
        
        @Override
        public boolean commandsMatch(OpacimeterCommands loadCommands)
        {
            switch (this)
            {
                case Enable_device: return (loadCommands.enabled != null) && loadCommands.enabled.enable;
                case Disable_device: return (loadCommands.enabled != null) && !loadCommands.enabled.enable;
                case Simulate_value: return (loadCommands.simulation != null) && loadCommands.simulation.simulation;
                case Disable_simulation: return (loadCommands.simulation != null) && !loadCommands.simulation.simulation;
                case Thresholds: return loadCommands.thresholds != null;
                default: throw new AssertionError();
            }
        }
        
        @Override
        public Optional<PanelButtonCommands> getLinkedPanel()
        {
            switch (this)
            {
                case Simulate_value: return Optional.of(new PanelSimulation());
                case Thresholds: return Optional.of(new PanelThresholds());
                default: return Optional.empty();
            }
        }
        
        @Override
        public ICommandsButton[] notSelectionableWith()
        {
            return BUTTONS.values();
        }
    }
    
    /**
     * Value simulated
     */
    public static class PanelSimulation extends PanelButtonCommands<Opacimeter, OpacimeterCommands>
    {
        @Override
        public void initialise(Opacimeter device, OpacimeterCommands commands)
        {
            FlatTableInput tableInput = new FlatTableInput(200);
            tableInput.addTitle(Shared.getMessage("Simulated value"), 26);
            tableInput.addNumericTextField(Shared.getMessage("Value"), 0.0, 0.0);
            tableInput.setMeasurementUnits(Shared.getMessage("Value"), Shared.getMessage("km-1"), 100, 2);
            tableInput.setValue(Shared.getMessage("Value"), commands.simulation.value);
            tableInput.setField(Shared.getMessage("Value"), commands.simulation, "value");
            tableInput.setEditable(true);
            
            setLayout(new BorderLayout());
            add(tableInput.getScrollPane(), BorderLayout.CENTER);
        }
    }
    
    /**
     * Thresholds to set
     */
    public static class PanelThresholds extends PanelButtonCommands<Opacimeter, OpacimeterCommands>
    {
        @Override
        public void initialise(Opacimeter device, OpacimeterCommands commands)
        {
            String[] names = new String[]{"Warning lower threshold", "Warning upper threshold", "Alarm lower threshold", "Alarm upper threshold"};
            String[] fields = new String[]{"warningLowerThreshold", "warningUpperThreshold", "alarmLowerThreshold", "alarmUpperThreshold"};
            double[] values = new double[]{commands.thresholds.warningLowerThreshold, commands.thresholds.warningUpperThreshold, commands.thresholds.alarmLowerThreshold, commands.thresholds.alarmUpperThreshold};
            
            FlatTableInput tableInput = new FlatTableInput(200);
            tableInput.addTitle(Shared.getMessage("Thresholds"), 26);
            for (int i = 0; i < names.length; i++)
            {
                tableInput.addNumericTextField(Shared.getMessage(names[i]), 0.0, 0.0);
                tableInput.setMeasurementUnits(Shared.getMessage(names[i]), Shared.getMessage("km-1"), 100, 2);
                tableInput.setValue(Shared.getMessage(names[i]), values[i]);
                tableInput.setField(Shared.getMessage(names[i]), commands.thresholds, fields[i]);
            }
            tableInput.setEditable(true);
            
            setLayout(new BorderLayout());
            add(tableInput.getScrollPane(), BorderLayout.CENTER);
        }
    }
}
