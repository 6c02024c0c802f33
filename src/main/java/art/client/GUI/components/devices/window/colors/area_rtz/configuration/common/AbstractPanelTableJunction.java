/*
 * Builds the Swing tables that list RTZ32 junction controllers for area configuration panels, and
 * leaves component setup, table refresh and selection lookup to subclasses. Columns get their
 * values by method name, either on the row object or on this panel for getControllerName and
 * getControllerState. The available-junctions table shows an alarm icon and count for each
 * controller, looked up in the device model by identifier. It also shows a status text taken from
 * a per-controller status bean, held in a static cache that every panel instance shares. reload
 * only calls updateTables.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.common;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.status.beans.RTZ32_Status_Bean;
import art.client.models.ModelGUI;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.swing.ListSelectionModel;

public abstract class AbstractPanelTableJunction extends ArticFlatPanel {

	/**
	 * Single-column table whose rows are RTZ32_AreaInformation_Junction objects; the controller
	 * name comes from getControllerName on this panel, and several rows may be selected but none
	 * edited.
	 */
	protected FlatTableVerticalFilter getTableConfigurationJunctions() {
		FlatTableVerticalFilter table = new FlatTableVerticalFilter();
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Controller"), this, "getControllerName", 0.33f, false, true, 2));
		table.initialise();
		table.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.setMinimumSize(new Dimension(0, 0));
		table.setEditable(false);
		table.allowEditing(false);
		return table;
	}
	
	/**
	 * Looks up the device by the junction's identifier; if the model has no device for that
	 * identifier, the cell is empty rather than throwing.
	 */
	private String getControllerName(Object obj) {
		Device dev = Shared.model.modelDevices.getDevice(RTZ32_AreaInformation_Junction.class.cast(obj).identifier);
		return dev != null ? dev.toString() : "";
	}

	
	protected FlatTableVerticalFilter getTableAvailableJunctions() {

		FlatTableVerticalFilter table = new FlatTableVerticalFilter();

		// The Alarms column holds the controller identifier; the renderer registered below turns
		// it into an icon and a count.
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Alarms"), "getIdentifier", 0.25f, false, false, 2));

		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Controller"), "toString", 0.25f, false, true, 2));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Number"), "getDeviceInformation.number", 0.25f, false, true, 2));
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Controller status"), this, "getControllerState", 0.25f, false, true, 2));

		table.initialise();

		// Two labels, one for normal cells and one for selected cells, are built once and reused
		// for every Alarms cell; each copies the table's cell font and colours.
		FlatLabel flatLabel = new FlatLabel();
		flatLabel.getLook().font = table.getLook().cellFont;
		flatLabel.getLook().opaque = table.getLook().cellOpaque;
		flatLabel.getLook().colorBackground = table.getLook().cellColorBackground;
		flatLabel.getLook().colorForeground = table.getLook().cellColorForeground;
		flatLabel.getLook().horizontalAlignment = 0;
		
		FlatLabel flatLabelSelected = new FlatLabel();
		flatLabelSelected.getLook().font = table.getLook().cellFontSelected;
		flatLabelSelected.getLook().opaque = table.getLook().cellOpaqueSelected;
		flatLabelSelected.getLook().colorBackground = table.getLook().cellColorBackgroundSelected;
		flatLabelSelected.getLook().colorForeground = table.getLook().cellColorForegroundSelected;
		flatLabelSelected.getLook().horizontalAlignment = 0;

		table.setFlatCellRender(Shared.getMessage("Alarms"), ArticSwingUtils.getFlatCellRender(table, (object, selected) -> {

			// The identifier is resolved to the RTZ32 controller to read its alarm severity; for
			// example, severity 3 gives the severity-3 icon and the text "3", while 0 gives the
			// icon for 0 and blank text.
			int serverityAlarm = RTZ32_Controller.class.cast(Shared.model.modelDevices.getDevice((String)object)).getServerityAlarm();
			
			FlatLabel outputLabel = selected ? flatLabelSelected : flatLabel;
			
			outputLabel.setIcon(ModelGUI.getIconDeviceAlarms(serverityAlarm));
			outputLabel.setText(serverityAlarm > 0 ? serverityAlarm+"" : "");
			 
			return outputLabel;
		}));

		table.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.setMinimumSize(new Dimension(0, 0));
		table.setEditable(false);
		table.allowEditing(false);
		return table;
	}
	
	/**
	 * Holds one status bean per controller, created on first request and reused on later repaints;
	 * lookups depend on RTZ32_Controller's equals and hashCode.
	 */
	private static final Map<RTZ32_Controller, RTZ32_Status_Bean> mapBeans = new HashMap<>();
	
	/**
	 * Rows of the available table are RTZ32_Controller devices, so the cast holds there; the bean
	 * is created lazily and its getState supplies the cell text.
	 */
	private String getControllerState(Object obj) {

		RTZ32_Controller controller = (RTZ32_Controller) obj;
		
		if (mapBeans.containsKey(controller) == false) {
			mapBeans.put(controller, new RTZ32_Status_Bean(controller));
		}
		
		return mapBeans.get(obj).getState();
	}
	
	@Override
	public void reload() {
		updateTables();
	}

	protected abstract void initialise();
	public abstract void updateTables();
	public abstract Optional<List<Device>> getSelecteJunctions();
}
