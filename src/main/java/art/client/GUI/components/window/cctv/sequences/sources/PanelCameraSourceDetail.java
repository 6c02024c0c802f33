/*
 * Shows the presets and tours of one camera in two tabs. Double-clicking a row assigns that preset
 * or tour to the sequence entry held by the panel. setselectedBean stores the entry. It then loads
 * both tables from the device named by the entry's camera source, or it clears them when given
 * null. Double-clicks do nothing while no entry is held.
 */
package art.client.GUI.components.window.cctv.sequences.sources;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.window.cctv.sequences.edit.PanelSequenceOrder;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.cctv.camera.Camera;
import art.library.model.devices.cctv.camera.configuration.CameraConfigurationPreset;
import art.library.model.devices.cctv.camera.configuration.CameraConfigurationTour;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.ListSelectionModel;

public class PanelCameraSourceDetail extends ArticPanel {
	public FlatTable tablePresets;
	public FlatTable tableTours;

	/**
	 * The entry that double-clicks write into. While it is null, both double-click handlers skip
	 * the assignment.
	 */
	private PanelSequenceOrder.SequenceOrderBean sequenceOrderBean = null;
	
	public PanelCameraSourceDetail() {
		this.initialise();
	}

	/**
	 * Left empty: the tables are filled only through reload(Camera).
	 */
	@Override
	public void reload() {

	}

	/**
	 * If the camera or its configuration is null, the exception is printed and both tables keep
	 * their previous rows.
	 */
	public void reload(Camera camera) {
		try {
			this.reloadTableData(this.tablePresets, camera.getDeviceConfiguration().lpreset);
			this.reloadTableData(this.tableTours, camera.getDeviceConfiguration().ltour);
		} 
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * A null list clears the table rather than handing null to setData. Each call has its own
	 * catch, so a failure on the presets table still lets the tours table load.
	 */
	private void reloadTableData(FlatTable tableData, List data) {
		try {
			if(data != null) {
				tableData.tableData.setData(data);
			}
			else {
				tableData.tableData.clearData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void grants() {

	}

	@Override
	public void help() {

	}

	@Override
	public void timer() {

	}

	@Override
	public void print() {

	}

	@Override
	public void edit(boolean value) {

	}
	
	@Override
	public void selection() {
	
	}

	@Override
	public void deselection() {

	}

	private void initialise() {
		FlatTabbedPane flatTabbedPane = new FlatTabbedPane();
		
		// Presets
		
		FlatPanel panelPresets = new FlatPanel();
		this.tablePresets = new FlatTable();
		// There is a single column bound to "name". Its title is also the key used for sorting
		// below, so both go through the same message lookup and must stay equal.
		this.tablePresets.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "name", 1, false, true, JLabel.LEFT));
		this.tablePresets.initialise();
		this.tablePresets.tableData.properties.sortNameColumn = Shared.getMessage("Name");
		this.tablePresets.tableData.properties.sortAscendent = true;
		this.tablePresets.setMinimumSize(new Dimension(0, 0));
		this.tablePresets.setEditable(false);
		this.tablePresets.allowEditing(false);
		// The header is removed because one unnamed-looking column needs no title on screen.
		this.tablePresets.table.setTableHeader(null);
		this.tablePresets.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The first clicked row is cast to a preset. This relies on reload filling this table only
		// from the configuration's lpreset list.
		this.tablePresets.addFlatTableListener(ArticSwingUtils.getFlatTableListenerDoubleClick(p -> {
			if(p.length > 0 && this.sequenceOrderBean != null) {
				this.sequenceOrderBean.setPreset((CameraConfigurationPreset)p[0]);
			}
		}));
		
		panelPresets.setLayout(new BorderLayout());
		panelPresets.add(this.tablePresets, BorderLayout.CENTER);
		
		// Tours
		
		FlatPanel panelTours = new FlatPanel();
		this.tableTours = new FlatTable();
		this.tableTours.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "name", 1, false, true, JLabel.LEFT));
		this.tableTours.initialise();
		this.tableTours.tableData.properties.sortNameColumn = Shared.getMessage("Name");
		this.tableTours.tableData.properties.sortAscendent = true;
		this.tableTours.setMinimumSize(new Dimension(0, 0));
		this.tableTours.setEditable(false);
		this.tableTours.allowEditing(false);
		this.tableTours.table.setTableHeader(null);
		this.tableTours.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Same pattern as the presets table: the cast relies on this table being filled from
		// ltour.
		this.tableTours.addFlatTableListener(ArticSwingUtils.getFlatTableListenerDoubleClick(p -> {
			if(p.length > 0 && this.sequenceOrderBean != null) {
				this.sequenceOrderBean.setTour((CameraConfigurationTour)p[0]);
			}
		}));
		
		panelTours.setLayout(new BorderLayout());
		panelTours.add(this.tableTours, BorderLayout.CENTER);
		
		flatTabbedPane.addTab(Shared.getMessage("Presets"), panelPresets);
		flatTabbedPane.addTab(Shared.getMessage("Tours"), panelTours);
		
		this.setRaisedBorder(0, 1, 0, 0);
		
		this.setLayout(new BorderLayout());
		this.add(flatTabbedPane, BorderLayout.CENTER);
	}

	/**
	 * With an entry, looks up the device whose key is the entry's source and shows its lists. With
	 * null, empties both tables and repaints them so the previous camera's rows disappear.
	 */
	public void setselectedBean(PanelSequenceOrder.SequenceOrderBean sequenceOrderBean) {
		this.sequenceOrderBean = sequenceOrderBean;
		if(this.sequenceOrderBean != null) {
			this.reload((Camera)Shared.model.modelDevices.getDevice(this.sequenceOrderBean.cameraInformationSequenceCamera.source));
		}
		else {
			this.tablePresets.tableData.clearData();
			this.tableTours.tableData.clearData();
			
			this.tablePresets.repaint();
			this.tableTours.repaint();
		}
	}
}
