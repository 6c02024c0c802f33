/*
 * Shows the device actions available for reporting, split between a table of available actions and
 * a table of selected ones. On reload it reads the command objects of the devices a subclass
 * allows and collects every action name they expose, adding the alarm command actions to that set.
 * Console output goes to a discarded in-memory buffer while the commands are read. The two static
 * streams are shared by every instance. Subclasses supply only the list of allowed devices.
 */
package art.client.GUI.components.window.reports.actions;

import art.client.GUI.components.window.reports.commonfilters.AbstractPanelReportFilter;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.Device;
import art.library.model.transactions.alarms.DeviceAlarmCommands;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JComponent;

public abstract class PanelReportFilterActions extends AbstractPanelReportFilter {


	/**
	 * Captured once when the class loads, so enableConsole restores the System.out of that moment,
	 * not the stream active when disableConsole is called.
	 */
	private final static PrintStream oldStream;
	private final static PrintStream mockStream;

	static {
		oldStream = System.out;
		// The backing buffer is never read, so anything printed while muted is dropped.
		mockStream = new PrintStream(new ByteArrayOutputStream());
	}

    public PanelReportFilterActions(String filterName, ActionListener listener) {
		super(filterName, listener);
	}

	@Override
	protected void initialise() {
		this.setLayout(new BorderLayout());
		add(getDualTableComponent("Actions",
				(table1, table2) -> getRunnableReload(table1, table2)), BorderLayout.CENTER);
	}

	@Override
	protected Runnable getRunnableReload(JComponent tableComponent, JComponent tableSelectedComponent) {
		return () -> {
			FlatTableVerticalFilter table = (FlatTableVerticalFilter) tableComponent;
			FlatTableVerticalFilter tableSelected = (FlatTableVerticalFilter) tableSelectedComponent;

			// device command lookups print to the console, so output is muted meanwhile
			disableConsole();
			// The returned set is mutable, so the alarm actions can be added to it next.
			Set allowedElements = getAllowedElements(getAllowedDevices());
			enableConsole();

			allowedElements.addAll(getAlarmAvailableActions());
			// The available table is filled first, from the selected table's current contents.
			// Allowed actions already selected are left out. Then selected entries no longer
			// allowed are dropped: with allowed {A,B} and selected {B,C}, available becomes {A}
			// and selected becomes {B}.
			updateTableAvailableFilters(table, allowedElements, tableSelected);
			updateTableSelectedFilters(tableSelected, allowedElements);
			repaintComponents(table, tableSelected);
		};
	}

	private static List<String> getAlarmAvailableActions() {
	    return new DeviceAlarmCommands().getActions();
	}

	private static void repaintComponents(JComponent... components) {
		Stream.of(components).forEach(Component::repaint);
	}

	private static void updateTableSelectedFilters(FlatTableVerticalFilter tableSelected, Set allowedElements) {
		// Compares each selected row by its toString form and keeps the original order of the
		// survivors.
		tableSelected.tableData.setData(Stream.of(tableSelected.getData())
				.map(Object::toString)
				.filter(allowedElements::contains)
				.toArray());
	}

	private static void updateTableAvailableFilters(FlatTableVerticalFilter table, Set allowedElements,
													FlatTableVerticalFilter tableSelected) {
		// Arrays.asList rebuilds the selected list for every element, so each check costs time
		// proportional to the number of selected rows.
		table.tableData.setData(allowedElements.stream()
				.filter(el -> !Arrays.asList(tableSelected.getData()).contains(el))
				.map(AbstractPanelReportFilter::getTranslation)
				.toArray());
	}

	private static Set getAllowedElements(List<Device> allowedDevices) {
	    // Devices whose getDeviceCommandsEmpty returns null add nothing, and collecting into a Set
	    // merges action names shared by several devices.
	    return allowedDevices.stream().map(Device::getDeviceCommandsEmpty)
				.filter(Objects::nonNull)
				.flatMap(commands -> commands.getActions().stream())
				.map(AbstractPanelReportFilter::getTranslation)
				.collect(Collectors.toSet());
	}

	private static void disableConsole() {
		System.setOut(mockStream);
	}

	private static void enableConsole() {
		// Flushes pending muted output into the discarded buffer before System.out is switched
		// back.
		mockStream.flush();
		System.setOut(oldStream);
	}

	@Override
	public abstract List<Device> getAllowedDevices();

}
