/*
 * Lists the trolley lines of the configuration in a sortable read-only table and shows the
 * selected line in a detail panel on the right half of a split. Adding creates a line numbered
 * with the lowest positive number not used in the working configuration, appends it to the list
 * from getConfigurationTrolley, and then calls reload. Removing deletes the selected rows from
 * both that list and the table's data. The first single-row selection creates the detail panel;
 * later ones reload it with the new line instead of rebuilding it.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.tabs.lines;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.RTZ32_Area_AbstractTrolleyTabPanel;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.colors.areartz.configuration.RTZ32_AreaConfiguration_Trolley_Line;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.ListSelectionModel;

public class RTZ32_Area_PanelConfigurationTrolleyLines extends RTZ32_Area_AbstractTrolleyTabPanel<RTZ32_AreaConfiguration_Trolley_Line> {
	
	/**
	 * Right half of the split. It holds at most one titled selected-line panel.
	 */
	private ArticFlatPanel panelRigt;
	private ArticFlatPanel panelLeft;

//---------------------------------------------------------------------------------------------------
//--------------------------------------------------------------------------------------- Constructor
//---------------------------------------------------------------------------------------------------
	
	public RTZ32_Area_PanelConfigurationTrolleyLines(AreaRTZConfigurationManager configurationManager) {
		super(configurationManager);
		initialise();
	}
	
	@Override
	protected void initialiseTable() {
		// Most columns are bound to line fields by name: number, name, direction1, direction2 and
		// detectorsNumber.
		getMainTable().tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Line number"), "number", 0.15f, true, true, 2));
		getMainTable().tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "name", 0.15f, true, true, 2));
		getMainTable().tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Direction 1"), "direction1", 0.15f, true, true, 2));
		getMainTable().tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Direction 2"), "direction2", 0.15f, true, true, 2));
		// This column gets its value by calling getControllerName on this panel, named as a
		// string, rather than by reading a field.
		getMainTable().tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Controller"), this, "getControllerName", 0.15f, false, true, 2));
		getMainTable().tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Number of detectors"), "detectorsNumber", 0.15f, true, true, 2));
		
		getMainTable().initialise();
		
		// Sorts by the localised "Line number" header, so it must match the first column's title.
		getMainTable().tableData.properties.sortNameColumn = Shared.getMessage("Line number");
		getMainTable().tableData.properties.sortAscendent = true;
		
		getMainTable().table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		getMainTable().setMinimumSize(new Dimension(0, 0));
		getMainTable().setEditable(false);
		getMainTable().allowEditing(false);
		
		getMainTable().addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(__ -> {
			if(__ == null || __.length == 0 || __.length > 1) {
				panelRigt.removeAll();
			}else {
				// The first single selection creates the detail panel with the editing state
				// current at that moment. Later selections only pass the new line to reload, so
				// that panel keeps the editing state it was built with.
				if(panelRigt.getComponentCount() == 0) {
					panelRigt.add(ArticSwingUtils.getPanelWithTitle(
							new RTZ32_Area_PanelConfigurationTrolleySelectedLine((RTZ32_AreaConfiguration_Trolley_Line)__[0], getEditingState()),
							Shared.getMessage("Selected line")), BorderLayout.CENTER);
				}else {
					//Reload panel presenting new data
					RTZ32_Area_PanelConfigurationTrolleySelectedLine panelTrolleySelectedLine = ((RTZ32_Area_PanelConfigurationTrolleySelectedLine) ArticSwingUtils.getAllComponents(panelRigt).stream()
							.filter(RTZ32_Area_PanelConfigurationTrolleySelectedLine.class::isInstance).findAny().get());	
					// Searches every descendant of the right panel for the selected-line panel.
					// get() assumes one exists, which holds because the branch above is the only
					// place children are added.
					panelTrolleySelectedLine.reload((RTZ32_AreaConfiguration_Trolley_Line)__[0]);
				}
			}
			panelRigt.revalidate();
			panelRigt.repaint();
		}));
	}
	
	/**
	 * Takes Object because it is called by name from the table column. It returns the device's
	 * toString for the line's controller id, or an empty string when tryGetOpt yields no value.
	 */
	private String getControllerName(Object __) {
		String controller = ((RTZ32_AreaConfiguration_Trolley_Line)__).controller;
		
		return ArticSwingUtils.tryGetOpt(() -> Shared.model.modelDevices.getDevice(controller).toString())
				.orElse("");
	}
	
	private void initialise() {
		panelLeft = ArticFlatPanel.getPanelWith(getMainTable());
		panelRigt = new ArticFlatPanel();
		panelRigt.setLayout(new BorderLayout());
		
		FlatSplitPane mainSplit = (FlatSplitPane) ArticSwingUtils.getHorizontalSplitPane(panelLeft, panelRigt);
		mainSplit.setDividerLocation(0.5d);
		
		setLayout(new BorderLayout());
		add(mainSplit, BorderLayout.CENTER);
		
		revalidate();
		repaint();
	}

//---------------------------------------------------------------------------------------------------
//--------------------------------------------------------------------------- Abstract class methods
//---------------------------------------------------------------------------------------------------
	
	@Override
	protected void addObject(ActionEvent evt) {
		RTZ32_AreaConfiguration_Trolley_Line newLine = new RTZ32_AreaConfiguration_Trolley_Line();
		// Takes the lowest free number, so numbers freed by earlier removals are reused.
		newLine.number = getNextAvailableNumber();
		// Appends the number in brackets to the localised "New Line" text; for number 3 the suffix
		// becomes " (3)".
		newLine.name = Shared.getMessage("New Line") + " (%n)".replace("%n", String.valueOf(newLine.number));
		newLine.direction1 = "";
		newLine.direction2 = "";
		// New lines start with empty directions and zero detectors.
		newLine.detectorsNumber = 0;
		
		// Appends to the live configuration list returned by getListElements, then calls reload.
		getListElements().add(newLine);
		reload();
	}
	
	private int getNextAvailableNumber() {
		// Counts up from 1 until a number is not taken. For existing numbers [1, 2, 4], 1 and 2
		// are found and 3 is returned; with no lines the result is 1. The list is finite, so the
		// loop always ends.
		int output = 1;
		List<Integer> lInt = configurationManager.getWorkingConfiguration().trolley.lines.stream()
								.map(line -> line.number)
								.collect(Collectors.toList());
		
		while(true) {
			if(!lInt.contains(output)) break;
			output++;
		}
		
		return output;
	}

	@Override
	protected void removeObject(ActionEvent evt) {
		// Each selected row is removed first from the backing list and then from the table's data,
		// and the table is repainted; reload is not called here.
		Stream.of(getMainTable().getSelectedData()).forEach(__ -> getListElements().remove(__));
		Stream.of(getMainTable().getSelectedData()).forEach(__ -> getMainTable().tableData.removeData(__));
		getMainTable().repaint();
	}

	@Override
	protected String getObjectName() {
		return "line";
	}

	@Override
	protected Optional<String> getIconAdd() {
		// Resource path of the add icon, given relative to the application's data directory.
		return Optional.of("data/art.client/icons/24x24/add_trolley.png");
	}

	@Override
	protected Optional<String> getIconRemove() {
		return Optional.of("data/art.client/icons/24x24/remove_trolley.png");
	}

	@Override
	protected List<RTZ32_AreaConfiguration_Trolley_Line> getListElements() {
		// Returns the live list itself, so adding and removing change the trolley configuration
		// directly.
		return getConfigurationTrolley().lines;
	}

	@Override
	public String getTabName() {
		return Shared.getMessage("Lines");
	}
	
}
