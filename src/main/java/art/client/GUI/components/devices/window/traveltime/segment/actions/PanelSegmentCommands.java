/*
 * Defines the two traffic-alert buttons of a segment's command panel, on a base class that takes
 * the device, the commands and, optionally, the shared results table and tabbed pane. Each button
 * writes its choice into the commands' trafficAlert, gives the panel linked to it, and reports
 * whether a loaded command set matches it.
 */
package art.client.GUI.components.devices.window.traveltime.segment.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractPanelDeviceCommands;
import art.client.GUI.components.devices.window.Abstract.Actions.ICommandsButton;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.traveltime.segment.Segment;
import art.library.model.devices.traveltime.segment.SegmentCommands;
import art.library.model.devices.traveltime.segment.commands.SegmentCommandsTrafficAlert;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public class PanelSegmentCommands extends AbstractPanelDeviceCommands
{
	public PanelSegmentCommands(Device device)
	{
		super(device);
	}

	public PanelSegmentCommands(Device device, DeviceCommands commands)
	{
		super(device, commands);
	}

	public PanelSegmentCommands(Device device, DeviceCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane)
	{
		super(device, commands, tableResults, flatTabbedPane); 
	}
	
	enum BUTTONS implements ICommandsButton<Segment, SegmentCommands>
	{
		Enable_alert, 
		Disable_alert;

		@Override
		public void actionPerformed(
				SegmentCommands commands,
				Supplier<SegmentCommands> emptyCommands,
				Function<ICommandsButton, Boolean> buttonSelected,
				Segment device)
		{
			// When selected, trafficAlert is reused if present or created if null. enable is then
			// set to true for Enable_alert and false for Disable_alert. The instance passed to
			// orElse is built on every call but kept only when trafficAlert was null. When not
			// selected, the empty-commands supplier is called instead.
			if (buttonSelected.apply(this))
			{
				commands.trafficAlert = Optional.ofNullable(commands.trafficAlert)
						.orElse(new SegmentCommandsTrafficAlert());
						commands.trafficAlert.enable = this.equals(BUTTONS.Enable_alert);
			} else emptyCommands.get();
		}

		@Override
		public Optional<PanelButtonCommands> getLinkedPanel()
		{
			switch(this)
			{
			case Enable_alert:
				// Only enabling an alert has a linked panel, used to choose a procedure.
				return Optional.of(new PanelSegmentProcedureSelection());
			case Disable_alert:
				return Optional.empty();
			default: throw new AssertionError();
			}
		}

		@Override
		public ICommandsButton[] notSelectionableWith()
		{
			// Returns every constant, including this button.
			return BUTTONS.values();
		}
		
		@Override
		public boolean commandsMatch(SegmentCommands loadCommands)
		{
			// A command set without trafficAlert matches neither button. Otherwise exactly one
			// matches: for example, enable set to true matches Enable_alert and not Disable_alert.
			if (loadCommands.trafficAlert == null) return false;
			switch(this)
			{
			case Enable_alert:
				return loadCommands.trafficAlert.enable;
			case Disable_alert:
				return !loadCommands.trafficAlert.enable;
			default: throw new AssertionError();
			}
		}
	}
}
