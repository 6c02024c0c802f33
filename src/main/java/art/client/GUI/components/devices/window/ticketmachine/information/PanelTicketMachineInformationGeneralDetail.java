/*
 * Shows a ticket machine's details in a table: manufacturer, model, firmware, serial number, and
 * the printer's name, address, port, timeout and polling. That table is stacked above a
 * PanelTicketMachineConfiguration, and both sit in one vertical scroll pane. The information and
 * configuration objects are taken from the machine at construction and kept. timer and edit call
 * reload again with those stored objects. While the details table is editable, reload does nothing
 * at all, so edits in progress are not overwritten. Both inner tables have wheel scrolling turned
 * off, and the container's preferred height is sized to fit both, so only the outer pane scrolls.
 */
package art.client.GUI.components.devices.window.ticketmachine.information;

import art.client.GUI.components.devices.window.ticketmachine.configuration.PanelTicketMachineConfiguration;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatScrollPane;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.ticketmachine.TicketMachine;
import art.library.model.devices.ticketmachine.TicketMachineConfiguration;
import art.library.model.devices.ticketmachine.TicketMachineInformation;

import java.awt.BorderLayout;
import java.awt.Dimension;

public class PanelTicketMachineInformationGeneralDetail extends FlatPanel {

	/**
	 * Stored at construction; replaced only by a reload that runs while the table is not editable
	 * and gets a non-null information object.
	 */
	private TicketMachineConfiguration configuration = null;
	private PanelTicketMachineConfiguration panelTicketMachineConfiguration = null;

	private FlatPanel panelGeneral;
	private FlatTableInput table;
	private FlatPanel panelConfiguration;
	/**
	 * Mirrors the last value given to edit; reload checks the table's own editable state instead.
	 */
	private boolean editing;
	private TicketMachineInformation information;

	public PanelTicketMachineInformationGeneralDetail(TicketMachine ticketMachine) {
		// Both fields are set before initialise, because initialise passes the configuration to
		// the configuration panel.
		this.configuration = ticketMachine.getDeviceConfiguration();
		this.information = ticketMachine.getDeviceInformation();
		initialise();
		reload(information, configuration);
	}

	public void timer() {
		// Re-reads values from the stored objects on every tick, unless the table is being edited.
		reload(information, configuration);
	}

	public void edit(boolean value) {
		editing = value;
		// The table's editable state is set before reload, so entering edit mode skips the reload,
		// and leaving it refills the table from the stored objects.
		table.setEditable(editing);
		reload(information, configuration);
	}

	public void reload(TicketMachineInformation information, TicketMachineConfiguration configuration) {

		if (information != null) {
			// Returning here also skips the configuration panel reload at the end.
			if (table.isEditable()) {
				return;
			}
			// With a null information argument, neither field is updated, but the configuration
			// argument is still passed to the configuration panel below.
			this.information = information;
			this.configuration = configuration;
			// Detalhes gerais.
			table.setValue(Shared.getMessage("Manufacturer"), information.manufacturer);
			table.setValue(Shared.getMessage("Model"), information.model);
			table.setValue(Shared.getMessage("Firmware version"), information.firmwareVersion);
			table.setValue(Shared.getMessage("Serial number"), information.serialNumber);
			// Informação da impressora.
			if (information.printer != null) {
				table.setValue(Shared.getMessage("Name"), information.printer.name);
				table.setValue(Shared.getMessage("Address"), information.printer.address);
				table.setValue(Shared.getMessage("Port"), information.printer.port);
				table.setValue(Shared.getMessage("Timeout"), information.printer.timeout);
				table.setValue(Shared.getMessage("Polling"), information.printer.polling);
			}
			// Campos gerais.
			table.setField(Shared.getMessage("Manufacturer"), information, "manufacturer");
			table.setField(Shared.getMessage("Model"), information, "model");
			table.setField(Shared.getMessage("Firmware version"), information, "firmwareVersion");
			table.setField(Shared.getMessage("Serial number"), information, "serialNumber");
			// Campos da impressora.
			table.setField(Shared.getMessage("Name"), information, "printer.name");
			table.setField(Shared.getMessage("Address"), information, "printer.address");
			table.setField(Shared.getMessage("Port"), information, "printer.port");
			table.setField(Shared.getMessage("Timeout"), information, "printer.timeout");
			table.setField(Shared.getMessage("Polling"), information, "printer.polling");
		}
		// Reached when information is null or the table is not editable.
		panelTicketMachineConfiguration.reload(configuration);
	}

	private void initialise() {

		FlatPanel container = new FlatPanel();

		// Informação detalhada geral.
		panelGeneral = new FlatPanel();
		table = new FlatTableInput(200);
		table.addTitle(Shared.getMessage("Detail Information"), 26);
		table.addTextField(Shared.getMessage("Manufacturer"), 24);
		table.addTextField(Shared.getMessage("Model"), 24);
		table.addTextField(Shared.getMessage("Firmware version"), 24);
		table.addTextField(Shared.getMessage("Serial number"), 24);
		// Informação detalhada da impressora.
		table.addTitle(Shared.getMessage("Detail Printer Information"), 26);
		table.addTextField(Shared.getMessage("Name"), 24);
		table.addTextField(Shared.getMessage("Address"), 24);
		table.addNumericTextField(Shared.getMessage("Port"), 0.0, 0.0, 24);
		table.addNumericTextField(Shared.getMessage("Timeout"), 0.0, 0.0, 24);
		// Timeout and Polling get a seconds unit label.
		table.setMeasurementUnits(Shared.getMessage("Timeout"), Shared.getMessage("seconds"), 100, 0);
		table.addNumericTextField(Shared.getMessage("Polling"), 0.0, 0.0, 24);
		table.setMeasurementUnits(Shared.getMessage("Polling"), Shared.getMessage("seconds"), 100, 0);
		// Starts read-only; edit(true) is what makes it editable.
		table.setEditable(false);
		// Turned off so the outer scroll pane, not this table, receives the wheel.
		table.getScrollPane().setWheelScrollingEnabled(false);
		table.revalidate();
		panelGeneral.setLayout(new BorderLayout());
		// Height is the table's reported height plus one, the same extra unit added again for the
		// container below.
		panelGeneral.setPreferredSize(new Dimension(0, table.getDimensionHeight() + 1));
		panelGeneral.add(table.getScrollPane(), BorderLayout.CENTER);
		panelGeneral.setRaisedBorder(0, 0, 1, 0);

		// Configuração da impressora.
		panelConfiguration = new FlatPanel();
		panelConfiguration.setLayout(new BorderLayout());
		panelTicketMachineConfiguration = new PanelTicketMachineConfiguration(configuration);
		panelConfiguration.add(panelTicketMachineConfiguration, BorderLayout.CENTER);
		panelConfiguration.setRaisedBorder(0, 0, 0, 0);
		// Turned off for the same reason as the details table.
		panelTicketMachineConfiguration.setWheelScrollingEnabled(false);

		// Coloca o conteudo no container.
		container.setLayout(new BorderLayout());
		container.add(panelGeneral, BorderLayout.NORTH);
		container.add(panelConfiguration, BorderLayout.CENTER);
		// Preferred height is details height plus one plus configuration height; for example 300
		// and 250 give 551. When the viewport is shorter than that, the vertical bar appears.
		container.setPreferredSize(new Dimension(0, (table.getDimensionHeight() + 1 )+ (+ panelTicketMachineConfiguration.getTableHeight())));
		FlatScrollPane scroll = new FlatScrollPane(container);
		// A preferred width of zero plus no horizontal bar lets the layout set the width to the
		// viewport.
		scroll.setHorizontalScrollBarPolicy(FlatScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scroll.setVerticalScrollBarPolicy(FlatScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		// Coloca o scroll no painel.
		setLayout(new BorderLayout());
		add(scroll, BorderLayout.CENTER);

	}

	public int getTableDimensionHeight() {
		return table.getDimensionHeight();
	}

}
