/*
 * Shows a PA device's detailed information as a label/value table, with optional Barix and radio
 * sections and a zones list below it. The constructor stores the device information, builds the
 * rows once in initialise according to which sections that information has, then fills them
 * through reload. timer and edit both call reload with the stored information, and reload does
 * nothing while the table is editable, so periodic refreshes leave the user's edits alone. A
 * resize listener gives the zones table whatever height is left under the information table.
 */
package art.client.GUI.components.devices.window.pa.information;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.audio.PA.Pa;
import art.library.model.devices.audio.PA.PaInformation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.ListSelectionModel;

public class PanelPAInformationGeneralDetail extends FlatPanel{
	private FlatPanel panelContent;
	private FlatTableInput tableInformation;
	/**
	 * Mirrors the flag passed to edit; reload tests the table's own editable state, not this
	 * field.
	 */
	private boolean editing;
	/**
	 * Latest information shown; replaced by each reload that passes its guards and re-applied by
	 * timer and edit.
	 */
	private PaInformation information;
	/**
	 * Created only when the information has zones; stays null otherwise.
	 */
	private FlatPanel panelTableZones;
	
	public PanelPAInformationGeneralDetail(Pa pa){
		// Must be set before initialise, which reads barix, type and zones from it to decide which
		// rows to create.
		information = pa.getDeviceInformation();
		initialise();
		reload(information);
	}
	/**
	 * Re-applies the stored information rather than fetching new data; fresh values have to be
	 * passed to reload directly.
	 */
	public void timer(){
		reload(information);
	}
	/**
	 * The table's editable state changes before reload, so edit(true) hits reload's guard and
	 * leaves the rows as they are, while edit(false) lets reload rewrite every row from the stored
	 * information.
	 */
	public void edit(boolean value){
		editing = value;
		tableInformation.setEditable(editing);
		reload(information);
	}
	public void reload(PaInformation information){
		// Null input keeps the previous information and rows.
		if(information == null) return;
		if(tableInformation.isEditable()) return;
		this.information = information;
		
		// Rows are addressed by the same label strings used to create them in initialise.
		tableInformation.setValue(Shared.getMessage("Firmware version"), information.firmwareVersion);
		tableInformation.setValue(Shared.getMessage("Serial number"), information.serialNumber);
		tableInformation.setValue(Shared.getMessage("Hardware identifier"), information.hardwareId);
		tableInformation.setValue(Shared.getMessage("Polling"), information.polling);
		// Values are written only when Barix data is present now; its rows exist only if it was
		// present at construction.
		if(information.barix != null){
			tableInformation.setValue(Shared.getMessage("Transmission sleep"), information.barix.transmissionSleep);
			tableInformation.setValue(Shared.getMessage("Public channel"), information.barix.publicChannel);
			tableInformation.setValue(Shared.getMessage("Private channel"), information.barix.privateChannel);
			tableInformation.setValue(Shared.getMessage("Barix address"), information.barix.address);
			tableInformation.setValue(Shared.getMessage("Barix port"), information.barix.port);
			tableInformation.setValue(Shared.getMessage("Barix timeout"), information.barix.timeout);
		}
		// Radio rows exist for type 1 whether or not radio is set, but values are written only
		// when radio is also non-null.
		if(information.type == 1 && information.radio != null){
			tableInformation.setValue(Shared.getMessage("Channel selection time"), information.radio.channelSelectionTime);
			tableInformation.setValue(Shared.getMessage("Radio address"), information.radio.address);
			tableInformation.setValue(Shared.getMessage("Radio port"), information.radio.port);
			tableInformation.setValue(Shared.getMessage("Radio timeout"), information.radio.timeout);
		}
		
		tableInformation.setField(Shared.getMessage("Manufacturer"), information, "manufacturer");
		tableInformation.setField(Shared.getMessage("Model"), information, "model");
		tableInformation.setField(Shared.getMessage("Firmware version"), information, "firmwareVersion");
		tableInformation.setField(Shared.getMessage("Serial number"), information, "serialNumber");
		tableInformation.setField(Shared.getMessage("Hardware identifier"), information, "hardwareId");
		tableInformation.setField(Shared.getMessage("Type"), information, "type");
		tableInformation.setField(Shared.getMessage("Polling"), information, "polling");
		tableInformation.setField(Shared.getMessage("CB address"), information.barix, "address");
		tableInformation.setField(Shared.getMessage("CB port"), information.barix, "port");
		tableInformation.setField(Shared.getMessage("CB timeout"), information.barix, "timeout");
		tableInformation.setField(Shared.getMessage("CB public channel"), information.barix, "publicChannel");
		tableInformation.setField(Shared.getMessage("CB private channel"), information.barix, "privateChannel");
		tableInformation.setField(Shared.getMessage("Barix transmission sleep"), information.barix, "transmissionSleep");
		tableInformation.setField(Shared.getMessage("CB address"), information.radio, "address");
		tableInformation.setField(Shared.getMessage("CB port"), information.radio, "port");
		tableInformation.setField(Shared.getMessage("CB timeout"), information.radio, "timeout");
		tableInformation.setField(Shared.getMessage("Channel selection time"), information.radio, "channelSelectionTime");
	}
	private void initialise(){
		panelContent = new FlatPanel();
		
		tableInformation = new FlatTableInput(200);
		
		tableInformation.addTitle(Shared.getMessage("Detailed Information"),26);
		tableInformation.addTextField(Shared.getMessage("Firmware version"), 24);
		tableInformation.addTextField(Shared.getMessage("Serial number"), 24);
		tableInformation.addTextField(Shared.getMessage("Hardware identifier"), 24);
		tableInformation.addNumericTextField(Shared.getMessage("Polling"),0,0, 24);
		tableInformation.setMeasurementUnits(Shared.getMessage("Polling"),Shared.getMessage("seconds"),100, 2);
		// The row set is fixed here from the construction-time information; later reloads cannot
		// add or remove sections.
		if(information.barix != null){
			tableInformation.addTitle(Shared.getMessage("Barix information"),26);
			tableInformation.addNumericTextField(Shared.getMessage("Transmission sleep"),0,0, 24);
			tableInformation.addNumericTextField(Shared.getMessage("Public channel"),0,0, 24);
			tableInformation.addNumericTextField(Shared.getMessage("Private channel"),0,0, 24);
			tableInformation.addTextField(Shared.getMessage("Barix address"), 24);
			tableInformation.addNumericTextField(Shared.getMessage("Barix port"),0,0, 24);
			tableInformation.addNumericTextField(Shared.getMessage("Barix timeout"),0,0, 24);
			tableInformation.setMeasurementUnits(Shared.getMessage("Barix timeout"),Shared.getMessage("seconds"),100, 2);
		}
		if(information.type == 1){
			tableInformation.addTitle(Shared.getMessage("Radio information"),26);
			tableInformation.addTextField(Shared.getMessage("Radio address"), 24);
			tableInformation.addNumericTextField(Shared.getMessage("Radio port"),0,0, 24);
			tableInformation.addNumericTextField(Shared.getMessage("Radio timeout"),0,0, 24);
			tableInformation.setMeasurementUnits(Shared.getMessage("Radio timeout"),Shared.getMessage("seconds"),100, 2);
			tableInformation.addNumericTextField(Shared.getMessage("Channel selection time"),0,0, 24);
			tableInformation.setMeasurementUnits(Shared.getMessage("Channel selection time"),Shared.getMessage("milliseconds"),100, 2);
		}
		// The zones section is added only for a non-empty list.
		if(information.zones != null && !information.zones.isEmpty()){
			this.panelTableZones = new FlatPanel();
			tableInformation.addTitle(Shared.getMessage("Zones"));
			final FlatTable tableZones = new FlatTable();
			tableZones.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"),"name",1,false,true,2));
			tableZones.initialise();
			// The sort column is named with the same message as the column header so the two
			// match.
			tableZones.tableData.properties.sortNameColumn = Shared.getMessage("Name");
			tableZones.tableData.properties.sortAscendent = true;
			tableZones.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tableZones.setMinimumSize(new Dimension(0,0));
			tableZones.setEditable(false);
			tableZones.allowEditing(false);

			panelTableZones.setLayout(new BorderLayout());
			panelTableZones.add(tableZones);
			
			// Filled once at construction; reload never updates the zones.
			tableZones.tableData.setData(information.zones.toArray());
			tableZones.revalidate();
			tableZones.repaint();
			
			// The zones table takes the height left below the information table
			panelContent.addComponentListener(new ComponentAdapter() {
				@Override
				public void componentResized(ComponentEvent e) {
					// Example: content 500 pixels high with an information table preferring 300
					// gives the zones table a preferred height of 500 - 301 = 199.
					tableZones.setPreferredSize(new Dimension(0,panelContent.getSize().height - (tableInformation.getPreferredSize().height + 1)));
				}
			});
		}
		tableInformation.revalidate();
		
		panelContent.setLayout(new BorderLayout());
		panelContent.setMinimumSize(new Dimension(0,0));
		// The same extra pixel is subtracted in the resize listener, so the zones table gets
		// exactly what remains.
		panelContent.setPreferredSize(new Dimension(0,tableInformation.getDimensionHeight() + 1));
		panelContent.add(tableInformation.getScrollPane(),BorderLayout.CENTER);
		// Skipped when there are no zones, since the panel was never created.
		if(panelTableZones != null) panelContent.add(this.panelTableZones,BorderLayout.SOUTH);
		panelContent.setRaisedBorder(0, 0, 1, 0);
		
		setLayout(new BorderLayout());
		add(panelContent,BorderLayout.CENTER);
		setMinimumSize(new Dimension(0,0));
		// A zero preferred size leaves the height to the enclosing container, which can read
		// getTableDimensionHeight.
		setPreferredSize(new Dimension(0,0));
	}
	/**
	 * Reports the information table's own height, which this panel's zero preferred size does not
	 * reveal.
	 */
	public int getTableDimensionHeight(){
		return tableInformation.getDimensionHeight();
	}
}
