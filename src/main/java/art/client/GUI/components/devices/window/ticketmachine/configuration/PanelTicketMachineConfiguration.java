/*
 * Shows a ticket machine configuration in an input table: printer name, driver, paper names and
 * resolutions, plus path and port name. initialise declares one row per label. reload binds each
 * row to a property path on the configuration object and writes its current value. The constructor
 * must call initialise before reload, because reload writes into the table that initialise
 * creates.
 */
package art.client.GUI.components.devices.window.ticketmachine.configuration;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.ticketmachine.TicketMachineConfiguration;

import java.awt.BorderLayout;

public class PanelTicketMachineConfiguration extends FlatPanel {

	/**
	 * Created by initialise; reload and the two accessors below all depend on it.
	 */
	private FlatTableInput table = null;

	public PanelTicketMachineConfiguration(TicketMachineConfiguration ticketMachineConfiguration) {
		initialise();
		reload(ticketMachineConfiguration);
	}

	public void timer() {

	}

	public void edit(boolean value) {

	}

	/**
	 * Row labels here must match those used in initialise exactly, since both go through
	 * Shared.getMessage to find the same row.
	 */
	public void reload(TicketMachineConfiguration ticketMachineConfiguration) {

		// A null configuration is replaced by a fresh default instance, so rows are still bound to
		// an object.
		if (ticketMachineConfiguration == null) {
			ticketMachineConfiguration = new TicketMachineConfiguration();
		}
		// Binds each row to a dotted property path; the printer paths reach into the printer
		// sub-object.
		table.setField(Shared.getMessage("Name"), ticketMachineConfiguration, "printer.name");
		table.setField(Shared.getMessage("Driver name"), ticketMachineConfiguration, "printer.driverName");
		table.setField(Shared.getMessage("Printer paper names"), ticketMachineConfiguration, "printer.printerPaperNames");
		table.setField(Shared.getMessage("Vertical resolution"), ticketMachineConfiguration, "printer.verticalResolution");
		table.setField(Shared.getMessage("Horizontal resolution"), ticketMachineConfiguration, "printer.horizontalResolution");
		table.setField(Shared.getMessage("Path"), ticketMachineConfiguration, "path");
		table.setField(Shared.getMessage("Port name"), ticketMachineConfiguration, "portaName");
		// Printer values are written only when the printer sub-object exists; path and port name
		// are written in every case.
		if (ticketMachineConfiguration.printer != null) {
			table.setValue(Shared.getMessage("Name"), ticketMachineConfiguration.printer.name);
			table.setValue(Shared.getMessage("Driver name"), ticketMachineConfiguration.printer.driverName);
			table.setValue(Shared.getMessage("Printer paper names"), ticketMachineConfiguration.printer.printerPaperNames);
			table.setValue(Shared.getMessage("Vertical resolution"), ticketMachineConfiguration.printer.verticalResolution);
			table.setValue(Shared.getMessage("Horizontal resolution"), ticketMachineConfiguration.printer.horizontalResolution);
		}
		table.setValue(Shared.getMessage("Path"), ticketMachineConfiguration.path);
		table.setValue(Shared.getMessage("Port name"), ticketMachineConfiguration.portaName);
	}

	protected void initialise() {
		try {
			setLayout(new BorderLayout());
			table = new FlatTableInput(200);
			table.addTitle(Shared.getMessage("Printer Configuration"), 24);
			table.addTextField(Shared.getMessage("Name"), 24);
			table.addTextField(Shared.getMessage("Driver name"), 24);
			table.addTextField(Shared.getMessage("Printer paper names"), 24);
			table.addNumericTextField(Shared.getMessage("Vertical resolution"), 0.0, 0.0);
			table.addNumericTextField(Shared.getMessage("Horizontal resolution"), 0.0, 0.0);
			table.addTextField(Shared.getMessage("Path"), 24);
			table.addTextField(Shared.getMessage("Port name"), 24);

			// The table's own scroll pane fills this panel.
			add(table.getScrollPane(), BorderLayout.CENTER);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The general detail panel turns this off so its outer scroll pane does the scrolling.
	 */
	public void setWheelScrollingEnabled(boolean value) {
		table.getScrollPane().setWheelScrollingEnabled(value);
	}

	/**
	 * Used by the enclosing detail panel to size its container.
	 */
	public int getTableHeight() {
		return table.getDimensionHeight();
	}

}
