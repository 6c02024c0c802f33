/*
 * Shows a read-only, sortable table of trolley stop records on the left of a horizontal split,
 * with a titled detail panel on the right for a single selected row. The constructor first runs
 * the superclass constructor, then builds the split layout, attaches pagination backed by a data
 * supplier, and installs the events filter panel. Each selection change in the table rebuilds the
 * right panel. Any selection other than exactly one row leaves it empty.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.tabs.events;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.RTZ32_Area_AbstractTrolleyTabPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.RTZ32_Area_TrolleyDataSupplier;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.colors.areartz.configuration.RTZ32_AreaConfiguration_Trolley_Stop;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.ListSelectionModel;

public class RTZ32_Area_PanelConfigurationTrolleyEvents extends RTZ32_Area_AbstractTrolleyTabPanel<RTZ32_AreaConfiguration_Trolley_Stop> {
	
	/**
	 * Right half of the split. It is emptied on every selection change and refilled only when
	 * exactly one row is selected.
	 */
	private ArticFlatPanel panelRigt;
	/**
	 * Left half of the split, holding the main table.
	 */
	private ArticFlatPanel panelLeft;

//---------------------------------------------------------------------------------------------------
//--------------------------------------------------------------------------------------- Constructor
//---------------------------------------------------------------------------------------------------
	
	public RTZ32_Area_PanelConfigurationTrolleyEvents(AreaRTZConfigurationManager configurationManager) {
		super(configurationManager);
		initialise();
	}
	
	@Override
	protected void initialiseTable() {
		// The only column is numeric. The sort column set below is looked up by this same
		// localised header text, so both must use the same message key.
		getMainTable().tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Number"), "?", 0.15f, true, true, 2));
		
		getMainTable().initialise();
		
		getMainTable().tableData.properties.sortNameColumn = Shared.getMessage("Number");
		getMainTable().tableData.properties.sortAscendent = true;
		
		// Several rows can be selected, but the detail panel appears only for a single row. For
		// example, selecting three rows leaves the right side blank.
		getMainTable().table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		getMainTable().setMinimumSize(new Dimension(0, 0));
		getMainTable().setEditable(false);
		getMainTable().allowEditing(false);
		
		getMainTable().addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(__ -> {
			// A null, empty or multi-row selection all clear the detail panel the same way.
			if(__ == null || __.length == 0 || __.length > 1) {
				panelRigt.removeAll();
			}else {
				// Clears the panel before adding, so only one titled panel sits in the CENTER slot
				// after each change.
				panelRigt.removeAll();
				panelRigt.add(ArticSwingUtils.getPanelWithTitle(
					getPanelSelected((RTZ32_AreaConfiguration_Trolley_Stop)__[0]),
					Shared.getMessage("Selected event")), BorderLayout.CENTER);
			}
			// Swing needs revalidate and repaint after children change; without them the replaced
			// panel would not be laid out or redrawn.
			panelRigt.revalidate();
			panelRigt.repaint();
		}));
	}
	
	private void initialise() {
		panelLeft = ArticFlatPanel.getPanelWith(getMainTable());
		panelRigt = new ArticFlatPanel();
		panelRigt.setLayout(new BorderLayout());
		
		FlatSplitPane mainSplit = (FlatSplitPane) ArticSwingUtils.getHorizontalSplitPane(panelLeft, panelRigt);
		// Gives the table and the detail pane equal widths.
		mainSplit.setDividerLocation(0.5d);
		
		setLayout(new BorderLayout());
		add(mainSplit, BorderLayout.CENTER);
				
		revalidate();
		repaint();
		
		// Pagination is attached after the layout is built and pulls its pages through the
		// supplier from getDataSupplier.
		enablePaginationComponent(getDataSupplier());
		// The filter panel gets the same configuration manager this tab was built with.
		setCustomFilterPanel(new RTZ32_Area_PanelConfigurationTrolleyEventsFilter<RTZ32_AreaConfiguration_Trolley_Stop>(configurationManager));
	}
	
	private ArticFlatPanel getPanelSelected(RTZ32_AreaConfiguration_Trolley_Stop arg) {
		ArticFlatPanel output = new ArticFlatPanel();
		output.setLayout(new BorderLayout());
		
		return output;
	}
	
	private RTZ32_Area_TrolleyDataSupplier getDataSupplier() {
		return new RTZ32_Area_TrolleyDataSupplier() {
			
			@Override
			public List getResult(long start, long end, long countElement) {
				return new ArrayList<>();
			}
			
			@Override
			public long getTotalResults(long start, long end) {
				return 0;
			}
		};
	}

//---------------------------------------------------------------------------------------------------
//--------------------------------------------------------------------------- Abstract class methods
//---------------------------------------------------------------------------------------------------
	
	@Override
	protected void addObject(ActionEvent evt) {
	}

	@Override
	protected void removeObject(ActionEvent evt) {
	}

	@Override
	protected String getObjectName() {
		// A plain literal, not passed through Shared.getMessage, unlike the tab title.
		return "trolley event";
	}

	@Override
	protected Optional<String> getIconAdd() {
		// No icon path is supplied for either the add or the remove action.
		return Optional.empty();
	}

	@Override
	protected Optional<String> getIconRemove() {
		return Optional.empty();
	}

	@Override
	protected List<RTZ32_AreaConfiguration_Trolley_Stop> getListElements() {
		return new ArrayList<>();
	}

	@Override
	public String getTabName() {
		return Shared.getMessage("Trolley events");
	}

}
