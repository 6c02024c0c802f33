/*
 * ETD tab of the RTZ area configuration, built as a split pane. The left table lists ETDs, and the
 * right table, titled as the available ETDs, is visible only in edit mode. reload fills both
 * tables from the model's Etd devices. In edit mode the Add and Remove buttons are placed in the
 * parent window's button menu while the tab is selected, and they are taken out again on
 * deselection. Each button is enabled only while its own table has a selection. edit, reload and
 * selection call one another, so any of them leaves the menu and the right pane consistent with
 * isEditing.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.measurementpoints.etd;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.GUI.components.window.ArticWindow;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.Device;
import art.library.model.devices.etd.Etd;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class TableRTZArea_Etds extends ArticFlatPanel {

	private final AreaRTZConfigurationManager configurationManager;

	private FlatTableVerticalFilter tableEtds;
	private FlatTableVerticalFilter tableEtdsEditing;

	/**
	 * Built in initialise because it captures the local split pane and right panel; it stays null
	 * until then, which is why edit checks it.
	 */
	private Consumer<Boolean> setEditingMode;

	private FlatButton buttonAddEtd;
	private FlatButton buttonRemoveEtd;

	/**
	 * Last edit mode; reload reapplies it and selection reads it to decide whether to add the
	 * buttons.
	 */
	private boolean isEditing;

	public TableRTZArea_Etds(AreaRTZConfigurationManager configurationManager) {
		this.configurationManager = configurationManager;
		// initialise must come first: events attaches listeners to tables created there, and
		// reload calls edit, which uses setEditingMode.
		this.initialise();
		this.events();
		this.reload();
		this.events();
	}

	private void initialise() {

		this.buttonAddEtd = new FlatButton(Shared.getMessage("&Add ETD"));
		this.buttonAddEtd.setIcon("data/art.client/icons/24x24/add_etd.png");
		this.buttonAddEtd.getLook().horizontalAlignment = SwingConstants.CENTER;
		this.buttonAddEtd.revalidate();
		this.buttonAddEtd.addActionListener(this::addEtd);
		// Starts disabled and is enabled by the selection listener on the available table.
		this.buttonAddEtd.setEnabled(false);

		this.buttonRemoveEtd = new FlatButton(Shared.getMessage("&Remove ETD"));
		this.buttonRemoveEtd.setIcon("data/art.client/icons/24x24/remove_etd.png");
		this.buttonRemoveEtd.getLook().horizontalAlignment = SwingConstants.CENTER;
		this.buttonRemoveEtd.revalidate();
		this.buttonRemoveEtd.addActionListener(this::removeEtd);
		// Starts disabled and is enabled by the selection listener on the current table.
		this.buttonRemoveEtd.setEnabled(false);

		FlatSplitPane mainSplitPane = new FlatSplitPane(1);

		ArticFlatPanel panelLeft = new ArticFlatPanel();

		this.tableEtds = new FlatTableVerticalFilter();
		this.tableEtds.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(
				Shared.getMessage("Name"),
				"toString",
				.5F,
				false,
				true,
				SwingConstants.CENTER));
		this.tableEtds.initialise();
		// The sort column is named by the same translated message as the column title, and the
		// order is descending.
		this.tableEtds.tableData.properties.sortNameColumn = Shared.getMessage("Name");
		this.tableEtds.tableData.properties.sortAscendent = false;
		this.tableEtds.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.tableEtds.setMinimumSize(new Dimension(0, 0));
		// Read-only, so the tables are used only to pick rows for the buttons.
		this.tableEtds.setEditable(false);
		this.tableEtds.allowEditing(false);

		panelLeft.setCenterComponent(this.tableEtds);

		ArticFlatPanel panelRight = new ArticFlatPanel();

		ArticFlatPanel panelEtdInformation = new ArticFlatPanel();

		FlatTableInput tableInput = new FlatTableInput(200);
		tableInput.addTitle(Shared.getMessage("Selected etd"));
		tableInput.addTextField(Shared.getMessage("Example 1"), 24);
		tableInput.addTextField(Shared.getMessage("Example 2"), 24);
		tableInput.addTextField(Shared.getMessage("Example 3"), 24);
		panelEtdInformation.setCenterComponent(tableInput.getScrollPane());
		panelEtdInformation.setPreferredSize(new Dimension(0, tableInput.getDimensionHeight() + 1));

		this.tableEtdsEditing = new FlatTableVerticalFilter();
		this.tableEtdsEditing.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(
				Shared.getMessage("Name"),
				"toString",
				1F,
				false,
				true,
				SwingConstants.CENTER));
		this.tableEtdsEditing.initialise();
		this.tableEtdsEditing.tableData.properties.sortNameColumn = Shared.getMessage("Name");
		this.tableEtdsEditing.tableData.properties.sortAscendent = false;
		this.tableEtdsEditing.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.tableEtdsEditing.setMinimumSize(new Dimension(0, 0));
		this.tableEtdsEditing.setEditable(false);
		this.tableEtdsEditing.allowEditing(false);

		panelRight.setCenterComponent(
				ArticFlatPanel.getPanelWith(this.tableEtdsEditing).withTopBorder().getPanelWithTitle(Shared.getMessage("Available ETD's"))
		);

		// Outside edit mode the right pane is hidden; on entering edit mode the divider is set
		// back to the middle so the revealed pane gets half the width.
		this.setEditingMode = editing -> {
			panelRight.setVisible(editing);
			if (editing) {
				mainSplitPane.setDividerLocation((double) .5);
			}
		};

		mainSplitPane.setLeftComponent(panelLeft.getPanelWithTitle(Shared.getMessage("ETD's")));
		mainSplitPane.setRightComponent(panelRight);
		mainSplitPane.setOneTouchExpandable();
		mainSplitPane.changeDividerSize(16);
		mainSplitPane.setDividerLocation(.5);

		this.setCenterComponent(mainSplitPane);

		this.revalidate();
		this.repaint();
	}

	private void addEtd(ActionEvent event) {
		// Each selected row is cast to Etd, which throws ClassCastException if a row holds any
		// other type.
		List<Etd> lSelectedETD = Stream.of(this.tableEtdsEditing.getSelectedData()).map(Etd.class::cast).collect(Collectors.toList());
		this.reload();
	}

	private void removeEtd(ActionEvent event) {
		List<Etd> lSelectedETD = Stream.of(this.tableEtds.getSelectedData()).map(Etd.class::cast).collect(Collectors.toList());
		this.reload();
	}

	@Override
	public void edit(boolean editing) {
		this.isEditing = editing;
		this.selection();
		if (this.setEditingMode != null) {
			this.setEditingMode.accept(editing);
		}
	}

	@Override
	public void reload() {
		// Reapplies the edit mode first, which re-runs selection and the pane visibility, and then
		// refills both tables.
		this.edit(this.isEditing);
		List<Device> lCurrentEtds = Shared.model.modelDevices.getDevices(Etd.class.getName());
		List<Device> lAvailableEtds = Shared.model.modelDevices.getDevices(Etd.class.getName());
		// setData swaps the table contents; the repaints that follow bring the view up to date.
		this.tableEtds.tableData.setData(lCurrentEtds);
		this.tableEtdsEditing.tableData.setData(lAvailableEtds);
		this.tableEtds.repaint();
		this.tableEtdsEditing.repaint();
	}

	private void events() {
		// Removing acts on the current table, adding on the available one
		this.tableEtds.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects -> this.buttonRemoveEtd.setEnabled(objects != null && objects.length > 0)));
		this.tableEtdsEditing.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects -> this.buttonAddEtd.setEnabled(objects != null && objects.length > 0)));
	}

	@Override
	public void timer() {

	}

	@Override
	public void selection() {
		// Removes the buttons first, so repeated calls from edit and reload do not leave them in
		// the menu twice.
		this.deselection();
		if (this.isEditing) {
			// Does nothing if the panel has no parent window yet. If there is one, it must be an
			// ArticWindow, or the cast throws.
			this.getParentWindow().ifPresent(window -> ArticWindow.class.cast(window).addButtonSeparator());
			this.getParentWindow().ifPresent(window -> ArticWindow.class.cast(window).addButtonMenu(this.buttonAddEtd, this.buttonRemoveEtd));
		}
	}

	@Override
	public void deselection() {
		// Removes both buttons from the parent window's menu, and does nothing if there is no
		// parent window.
		this.getParentWindow().ifPresent(window -> ArticWindow.class.cast(window).removeComponentMenu(this.buttonAddEtd, this.buttonRemoveEtd));
	}

}
