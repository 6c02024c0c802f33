/*
 * Speeds tab of the trolley configuration, built on the shared trolley tab base class with the
 * configuration manager passed in. A table on the left and a detail area on the right share a
 * horizontal split pane. Selecting exactly one table row puts a titled panel for that row into the
 * right side, while any other selection empties it. The tab also turns on pagination with its own
 * data supplier and installs the speeds filter panel.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.tabs.speeds;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.RTZ32_Area_AbstractTrolleyTabPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.RTZ32_Area_TrolleyDataSupplier;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.colors.areartz.configuration.RTZ32_AreaConfiguration_Trolley_Stop;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.ListSelectionModel;

public class RTZ32_Area_PanelConfigurationTrolleySpeeds
		extends RTZ32_Area_AbstractTrolleyTabPanel<RTZ32_AreaConfiguration_Trolley_Stop> {

	private ArticFlatPanel panelRigt;
	private ArticFlatPanel panelLeft;

	public RTZ32_Area_PanelConfigurationTrolleySpeeds(AreaRTZConfigurationManager manager) {
		super(manager);
		initialise();
	}

	@Override
	protected void initialiseTable() {
		// The table has a single numeric column; the sort column is named by the same localised
		// message, so the column title and the sort name must stay equal or sorting will not find
		// the column.
		getMainTable().tableData
				.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Number"), "?", 0.15f, true, true, 2));
		getMainTable().initialise();
		getMainTable().tableData.properties.sortNameColumn = Shared.getMessage("Number");
		getMainTable().tableData.properties.sortAscendent = true;
		// Several rows may be selected, but the detail panel appears only for a single selection.
		getMainTable().table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		getMainTable().setMinimumSize(new Dimension(0, 0));
		getMainTable().setEditable(false);
		getMainTable().allowEditing(false);
		getMainTable().addFlatTableListener(ArticSwingUtils
				.getFlatTableListenerSelection(objects -> {
					// The test reduces to exactly one selected object; for example, selecting none
					// or three rows clears the right panel.
					if (objects != null && objects.length != 0 && objects.length <= 1) {
						panelRigt.removeAll();
						panelRigt.add(ArticSwingUtils
								.getPanelWithTitle(getPanelSelected((RTZ32_AreaConfiguration_Trolley_Stop) objects[0]), Shared.getMessage("Selected speed")), BorderLayout.CENTER);
					} else {
						panelRigt.removeAll();
					}
					// Swing needs revalidate and repaint after removeAll or add to lay out and
					// draw the changed child.
					panelRigt.revalidate();
					panelRigt.repaint();
				}));
	}

	/**
	 * panelRigt is assigned here, after the base constructor has run, and the selection listener
	 * reads it only when a selection event fires.
	 */
	private void initialise() {
		this.panelLeft = ArticFlatPanel.getPanelWith(getMainTable());
		this.panelRigt = new ArticFlatPanel();
		panelRigt.setLayout(new BorderLayout());
		// The cast relies on getHorizontalSplitPane returning a FlatSplitPane.
		final FlatSplitPane mainSplit = (FlatSplitPane) ArticSwingUtils.getHorizontalSplitPane(panelLeft, panelRigt);
		// The divider is placed as a proportion of the pane's size, half for each side.
		mainSplit.setDividerLocation(0.5);
		setLayout(new BorderLayout());
		add(mainSplit, BorderLayout.CENTER);
		revalidate();
		repaint();
		enablePaginationComponent(getDataSupplier());
		// The filter panel receives the same configuration manager as this tab.
		setCustomFilterPanel(new RTZ32_Area_PanelConfigurationTrolleySpeedsFilter<>(configurationManager));
	}

	private RTZ32_Area_TrolleyDataSupplier getDataSupplier() {
		return new RTZ32_Area_TrolleyDataSupplier() {
			@Override
			public List getResult(long from, long to, long offset) {
				return new ArrayList<>();
			}

			@Override
			public long getTotalResults(long from, long to) {
				return 0;
			}
		};
	}

	private ArticFlatPanel getPanelSelected(RTZ32_AreaConfiguration_Trolley_Stop stop) {
		final ArticFlatPanel panel = new ArticFlatPanel();
		panel.setLayout(new BorderLayout());

		return panel;
	}

	private ArticFlatPanel getPanelFilter() {
		ArticFlatPanel panel = new ArticFlatPanel();
		FlatTableInput tableInput = new FlatTableInput(100);
		tableInput.addTextArea(Shared.getMessage("text"), 24);
		tableInput.setEditable(true);
		panel.setLayout(new BorderLayout());
		return panel;
	}

	@Override
	public String getTabName() {
		return Shared.getMessage("Speeds");
	}

	/**
	 * No icon path is supplied for either the add or the remove action.
	 */
	@Override
	protected Optional<String> getIconAdd() {
		return Optional.empty();
	}

	@Override
	protected Optional<String> getIconRemove() {
		return Optional.empty();
	}

	@Override
	protected String getObjectName() {
		return "speed";
	}

	@Override
	protected void addObject(ActionEvent evt) {

	}

	@Override
	protected void removeObject(ActionEvent evt) {

	}

	@Override
	protected List<RTZ32_AreaConfiguration_Trolley_Stop> getListElements() {
		return new ArrayList<>();
	}
}
