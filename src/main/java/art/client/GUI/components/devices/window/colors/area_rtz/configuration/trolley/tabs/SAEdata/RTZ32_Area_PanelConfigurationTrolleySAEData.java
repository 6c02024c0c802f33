/*
 * Read-only tab that shows trolley stop records for the managed area in a paged table on the left.
 * When exactly one row is selected, a titled detail panel appears on the right. The constructor
 * builds the split layout, hooks a data supplier into the inherited pagination, and installs a
 * date filter panel. The table and the layout share state only through panelRigt, which the
 * selection listener empties and refills.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.tabs.SAEdata;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.RTZ32_Area_AbstractTrolleyTabPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.RTZ32_Area_TrolleyDataSupplier;
import art.client.invokes.InvokesAreaRTZ;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.colors.areartz.configuration.RTZ32_AreaConfiguration_Trolley_Stop;

import javax.swing.ListSelectionModel;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class RTZ32_Area_PanelConfigurationTrolleySAEData extends RTZ32_Area_AbstractTrolleyTabPanel<RTZ32_AreaConfiguration_Trolley_Stop> {

	/**
	 * Detail side of the split; its content is replaced on every selection change.
	 */
	private ArticFlatPanel panelRigt;
	private ArticFlatPanel panelLeft;

	public RTZ32_Area_PanelConfigurationTrolleySAEData(AreaRTZConfigurationManager manager) {
		super(manager);
		initialise();
	}

	@Override
	protected void initialiseTable() {
		// Single numeric column. The sort setting below names this column by the same translated
		// header, so the two only stay linked if both use the same message.
		getMainTable().tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Number"), "?", 0.15f, true, true, 2));
		getMainTable().initialise();
		getMainTable().tableData.properties.sortNameColumn = Shared.getMessage("Number");
		getMainTable().tableData.properties.sortAscendent = true;
		getMainTable().table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		getMainTable().setMinimumSize(new Dimension(0, 0));
		getMainTable().setEditable(false);
		getMainTable().allowEditing(false);
		// Details are shown only for a single-row selection; a null, empty or multi-row selection
		// (e.g. three rows) leaves the right panel blank. panelRigt is read when an event fires,
		// not when the listener is registered.
		getMainTable().addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection((objects -> {
			if(objects == null || objects.length == 0 || objects.length > 1) {
				panelRigt.removeAll();
			} else {
				panelRigt.removeAll();
				panelRigt.add(ArticSwingUtils.getPanelWithTitle(getPanelSelected((RTZ32_AreaConfiguration_Trolley_Stop) objects[0]), Shared.getMessage("Selected SAE data")), BorderLayout.CENTER);
			}
			// Needed after removeAll/add so Swing lays out and redraws the changed child list.
			panelRigt.revalidate();
			panelRigt.repaint();
		})));
	}

	private void initialise() {
		panelLeft = ArticFlatPanel.getPanelWith(getMainTable());
		panelRigt = new ArticFlatPanel();
		panelRigt.setLayout(new BorderLayout());
		FlatSplitPane mainSplit = (FlatSplitPane) ArticSwingUtils.getHorizontalSplitPane(panelLeft, panelRigt);
		// Starts the divider at half the width so the table and the details get equal space.
		mainSplit.setDividerLocation(0.5);
		setLayout(new BorderLayout());
		add(mainSplit, BorderLayout.CENTER);
		revalidate();
		repaint();
		enablePaginationComponent(getDataSupplier());
		setCustomFilterPanel(new RTZ32_Area_PanelConfigurationTrolleySAEDataFilter<>(configurationManager));
	}

	private RTZ32_Area_TrolleyDataSupplier getDataSupplier() {
		return new RTZ32_Area_TrolleyDataSupplier() {
			@Override
			public List getResult(long from, long to, long offset) {
				// The arguments are reordered for the invoke: offset first, then from and to. An
				// empty Optional becomes a fresh empty list, so a page is never null.
				return InvokesAreaRTZ.listTrolleyApproachTimesNoException(configurationManager.getArea(), offset, from, to).orElseGet(ArrayList::new);
			}

			@Override
			public long getTotalResults(long from, long to) {
				return 0;
			}
		};
	}

	private ArticFlatPanel getPanelSelected(RTZ32_AreaConfiguration_Trolley_Stop selected) {
		ArticFlatPanel panel = new ArticFlatPanel();
		panel.setLayout(new BorderLayout());
		return panel;
	}

	@Override
	protected void addObject(ActionEvent e) {

	}

	@Override
	protected void removeObject(ActionEvent e) {

	}

	@Override
	protected String getObjectName() {
		// Plain literal, unlike getTabName, which goes through Shared.getMessage.
		return "SAE data";
	}

	@Override
	protected Optional<String> getIconAdd() {
		return Optional.empty();
	}

	@Override
	protected Optional<String> getIconRemove() {
		return Optional.empty();
	}

	@Override
	protected List<RTZ32_AreaConfiguration_Trolley_Stop> getListElements() {
		// Returns a new empty list on each call.
		return new ArrayList<>();
	}

	@Override
	public String getTabName() {
		return Shared.getMessage("SAE Data");
	}

}
