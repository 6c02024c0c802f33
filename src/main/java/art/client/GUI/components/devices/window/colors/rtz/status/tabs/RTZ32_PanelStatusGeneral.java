/*
 * Shows an RTZ32 controller's general status in a tabbed panel. The Status and Information tabs
 * hold labelled fields, the Tables tab lists the controller's status tables, and a Pendings tab
 * appears only while the device reports pending items. initialise builds the fields and registers
 * one callback per field group in lReloadBeans. reload is driven by timer: when the device's last
 * update timestamp has moved past the stored one, it builds a single RTZ32_Status_Bean and hands
 * it to every callback. It then refreshes the tables list only if its content changed, and
 * rebuilds the pendings tab, adding or removing it by tab count.
 */
package art.client.GUI.components.devices.window.colors.rtz.status.tabs;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.Abstract.Actions.AbstractGenericDevicePanel;
import art.client.GUI.components.devices.window.colors.area_rtz.status.beans.RTZ32_Pendings_Bean;
import art.client.GUI.components.devices.window.colors.area_rtz.status.beans.RTZ32_Status_Bean;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.table.FlatCellRender;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.status.RTZ32_Status_Table;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import javax.swing.JTable;
import javax.swing.SwingConstants;

public class RTZ32_PanelStatusGeneral extends AbstractGenericDevicePanel<RTZ32_Controller> {

	/**
	 * Device timestamp of the last update already shown. It starts at 0, so the first reload with
	 * a positive device timestamp fills every field.
	 */
	private long lastUpdateTimestamp;
	private FlatTableVerticalFilter	flatTableJunctionTables;
	/**
	 * One callback per field group. All of them receive the same bean, so every field in an update
	 * comes from one snapshot of the device.
	 */
	private List<Consumer<RTZ32_Status_Bean>> lReloadBeans;
	private ArticFlatPanel panelPendings;
	private FlatTabbedPane tabbedPaneStatus;

	public RTZ32_PanelStatusGeneral(RTZ32_Controller device) {
		super(device);
	}

	@Override
	protected void initialise() {
		panelPendings = new ArticFlatPanel();
		lReloadBeans = new ArrayList<>();
		tabbedPaneStatus = new FlatTabbedPane();

		FlatTableInput tableInputState = new FlatTableInput(200);

		tableInputState.addTextField(Shared.getMessage("Controller status"), 24);
		tableInputState.addTextField(Shared.getMessage("Plan"), 24);
		tableInputState.addTextField(Shared.getMessage("Cycle"), 24);
		tableInputState.addTextField(Shared.getMessage("Offset"), 24);
		tableInputState.addTextField(Shared.getMessage("Control mode"), 24);
		tableInputState.addCheckBox(Shared.getMessage("Synchronized"), Shared.getMessage("Yes"), Shared.getMessage("No"), 24);
		tableInputState.addTextField(Shared.getMessage("Trolley state"), 24);
		tableInputState.addTextField(Shared.getMessage("Recording state"), 24);
		tableInputState.addTextField(Shared.getMessage("Inh demands"), 24);

		lReloadBeans.add(bean -> {
			tableInputState.setValue(Shared.getMessage("Controller status"), bean.getState());
			tableInputState.setValue(Shared.getMessage("Plan"), bean.getPlan());
			tableInputState.setValue(Shared.getMessage("Cycle"), bean.getCycle());
			tableInputState.setValue(Shared.getMessage("Offset"), bean.getOffset());
			tableInputState.setValue(Shared.getMessage("Control mode"), bean.getControlMode());
			// The checkbox is ticked only when the bean's synchro text equals the translated "Yes"
			// exactly; any other text, including "No", leaves it unticked.
			tableInputState.setValue(Shared.getMessage("Synchronized"), bean.getSynchroState().equals(Shared.getMessage("Yes")));
			tableInputState.setValue(Shared.getMessage("Trolley state"), bean.getTrolleyState());
			tableInputState.setValue(Shared.getMessage("Recording state"), bean.getRecordingState());
			tableInputState.setValue(Shared.getMessage("Inh demands"), bean.getInhDemands());
		});

		FlatTableInput tableInputInformation = new FlatTableInput(200);
		tableInputInformation.addTextField(Shared.getMessage("Controller type"),24);
		tableInputInformation.addTextField(Shared.getMessage("IP"),24);
		tableInputInformation.addTextField(Shared.getMessage("Port"),24);
		tableInputInformation.addTextField(Shared.getMessage("Synchronism type"),24);
		tableInputInformation.addTextField(Shared.getMessage("Synchronism mode"),24);
		tableInputInformation.addTextField(Shared.getMessage("Detectors"),24);
		tableInputInformation.addTextField(Shared.getMessage("Firmware version"),24);
		lReloadBeans.add(bean -> {
			tableInputInformation.setValue(Shared.getMessage("Controller type"), bean.getControllerT());
			tableInputInformation.setValue(Shared.getMessage("IP"), bean.getIp());
			tableInputInformation.setValue(Shared.getMessage("Port"), bean.getPort());
			tableInputInformation.setValue(Shared.getMessage("Synchronism type"), bean.getSynchroType());
			tableInputInformation.setValue(Shared.getMessage("Synchronism mode"), bean.getSynchroMode());
			tableInputInformation.setValue(Shared.getMessage("Detectors"), bean.getDetectors());
			tableInputInformation.setValue(Shared.getMessage("Firmware version"), bean.getFirmwareVersion());
		});

		// Built once here. reload only swaps its data and never recreates it.
		flatTableJunctionTables = getTableJunctions();

		tabbedPaneStatus.allowTitleChange(false);
		tabbedPaneStatus.addTab(Shared.getMessage("Status"), tableInputState.getScrollPane());
		tabbedPaneStatus.addTab(Shared.getMessage("Information"), tableInputInformation.getScrollPane());
		// These three tabs sit at indices 0 to 2. reload relies on that when it treats a count of
		// 4 as "Pendings present".
		tabbedPaneStatus.addTab(Shared.getMessage("Tables"), flatTableJunctionTables);

		setLayout(new BorderLayout());
		add(ArticSwingUtils.getPanelWithBorders(new FlatTitle(Shared.getMessage("Controller"), 26), ArticSwingUtils.Border.EMPTY), BorderLayout.NORTH);
		add(ArticSwingUtils.getPanelWithBorders(tabbedPaneStatus, ArticSwingUtils.Border.TOP_BOTTOM), BorderLayout.CENTER);
	}

	@Override
	public void reload() {
		// The comparison is strict, so an equal timestamp skips the work. For example, stored 1000
		// and device 1000 means nothing is refreshed.
		if (device.getLastTimestampUpdate() > lastUpdateTimestamp) {
			RTZ32_Status_Bean bean = new RTZ32_Status_Bean(device);
			lReloadBeans.forEach(c -> c.accept(bean));
			// The timestamp is stored after the callbacks run. If a callback throws, the exception
			// leaves reload before this line, so the next tick tries the same update again.
			lastUpdateTimestamp = device.getLastTimestampUpdate();
			try {
				// Both sides are turned into lists and compared with Serialization.equals. The
				// table data is replaced and repainted only when the content differs. Any
				// exception here, such as missing rtz32 status, is swallowed so the pendings step
				// below still runs.
				final List<Object> lStatusTables = Arrays.asList(bean.getController().getDeviceStatus().rtz32.tables.values().toArray());
				final List<Object> lCurrentTables = Arrays.asList(flatTableJunctionTables.getData());

				if (!Serialization.equals(lStatusTables, lCurrentTables)) {
					flatTableJunctionTables.tableData.setData(lStatusTables);
					flatTableJunctionTables.repaint();
				}
			} catch (Exception e) {}
			// The pendings table is rebuilt from scratch on every update, and the old one is
			// removed from panelPendings before the new one is placed.
			Optional<FlatTableInput> tableOpt = getTablePendings();
			if (tableOpt.isPresent())   {
				panelPendings.removeAll();
				panelPendings.setCenterComponent(tableOpt.get().getScrollPane());
				panelPendings.revalidate();
				panelPendings.repaint();
				// A count other than 4 means the Pendings tab is absent, so it is added once and
				// then only refreshed in place.
				if (tabbedPaneStatus.getTabCount() != 4) {

					tabbedPaneStatus.addTab(Shared.getMessage("Pendings"), panelPendings);
				}
			} else  {
				if (tabbedPaneStatus.getTabCount() == 4) {
					// Index 3 is the Pendings tab, since the three fixed tabs take indices 0 to 2.
					tabbedPaneStatus.removeTabAt(3);
				}
			}
		}
	}

	/**
	 * <p>Generate the tables</p>
	 *
	 * @return the local table
	 */
	private FlatTableVerticalFilter getTableJunctions() {
		// The Name column is bound to the row objects' "number" value, and MyTableNameRender turns
		// that number into a readable name.
		final FlatTableVerticalFilter tableTables = new FlatTableVerticalFilter();
		tableTables.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "number", 0.65f, false, true, 2));
		tableTables.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage("Timestamp"), "timestamp", 0.35f, false, true, 2));

		tableTables.initialise();
		tableTables.tableData.properties.sortNameColumn = Shared.getMessage("Name");
		tableTables.tableData.properties.sortAscendent = true;
		tableTables.table.setSelectionMode(1);
		tableTables.setMinimumSize(new Dimension(0, 0));
		tableTables.setEditable(false);
		tableTables.allowEditing(false);
		// The renderer is attached by the translated header text, which must match the text used
		// when the column was added.
		tableTables.setFlatCellRender(Shared.getMessage("Name"), new MyTableNameRender(tableTables));
		return tableTables;
	}

	/**
	 * Copies the table's normal and selected cell look into its two labels, forces left alignment,
	 * and shows a translated table name instead of the raw number.
	 */
	private class MyTableNameRender extends FlatCellRender {

		public MyTableNameRender(FlatTable flatTable) {
			super(flatTable);
			this.flatLabel.getLook().font = flatTable.getLook().cellFont;
			this.flatLabel.getLook().opaque = flatTable.getLook().cellOpaque;
			this.flatLabel.getLook().colorBackground = flatTable.getLook().cellColorBackground;
			this.flatLabel.getLook().colorForeground = flatTable.getLook().cellColorForeground;
			this.flatLabel.getLook().horizontalAlignment = SwingConstants.LEFT;
			this.flatLabelSelected.getLook().font = flatTable.getLook().cellFontSelected;
			this.flatLabelSelected.getLook().opaque = flatTable.getLook().cellOpaqueSelected;
			this.flatLabelSelected.getLook().colorBackground = flatTable.getLook().cellColorBackgroundSelected;
			this.flatLabelSelected.getLook().colorForeground = flatTable.getLook().cellColorForegroundSelected;
			this.flatLabelSelected.getLook().horizontalAlignment = SwingConstants.LEFT;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			FlatLabel labelOutput = isSelected ? flatLabelSelected : flatLabel;
			// The cell value must be an Integer key of RTZ32_Status_Table.tableNames, because the
			// cast throws for any other type. The name found there is then passed through the
			// message lookup.
			labelOutput.setText(Shared.getMessage(RTZ32_Status_Table.tableNames.get((Integer) value)));
			return labelOutput;
		}

	}
	private String getTableName(final Object table) {

		return "";
	}

	@Override
	public void timer() {
		// Ticks can be frequent because reload's timestamp check makes an unchanged device cost
		// almost nothing.
		reload();
	}

	@Override
	public void edit(boolean value) {

	}

	/**
	 * Returns empty when the device has no pendings or when any step throws. Otherwise it returns
	 * a read-only table with one section per non-null pending item, in this order: control, colors
	 * mode, centralized, operating mode, distribution.
	 */
	public Optional<FlatTableInput> getTablePendings() {
		Optional<FlatTableInput> output = Optional.empty();
		try {
			if (!device.getDeviceStatus().rtz32.hasPendings()) return output;
			RTZ32_Pendings_Bean bean = new RTZ32_Pendings_Bean(device);
			FlatTableInput tableInput = new FlatTableInput(200);
			// Each row is added and then filled using the same translated label, so both calls
			// must use identical text.
			if (device.getDeviceStatus().rtz32.pendings.control != null) {
				tableInput.addTextField(Shared.getMessage("Control"));
				tableInput.setValue(Shared.getMessage("Control"), bean.getPendingControl());
			}
			if (device.getDeviceStatus().rtz32.pendings.colorsMode != null) {
				tableInput.addTextField(Shared.getMessage("Colors mode"));
				tableInput.setValue(Shared.getMessage("Colors mode"), bean.getPendingColorsMode());
			}
			if (device.getDeviceStatus().rtz32.pendings.centralized != null) {
				tableInput.addCheckBox(Shared.getMessage("Centralized"), Shared.getMessage("Yes"), Shared.getMessage("No"));
				tableInput.setValue(Shared.getMessage("Centralized"), device.getDeviceStatus().rtz32.pendings.centralized.centralized);
			}
			if (device.getDeviceStatus().rtz32.pendings.computerMode != null) {
				// Operating mode and distribution get a title row because each contributes several
				// related fields.
				tableInput.addTitle(Shared.getMessage("Operating mode"));
				tableInput.addTextField(Shared.getMessage("Synchronism"));
				tableInput.addCheckBox(Shared.getMessage("Semiactuated"), Shared.getMessage("Yes"), Shared.getMessage("No"));
				tableInput.addCheckBox(Shared.getMessage("Actuated"), Shared.getMessage("Yes"), Shared.getMessage("No"));
				tableInput.addTextField(Shared.getMessage("Trolley demands"));
				tableInput.addTextField(Shared.getMessage("Bus demands"));
				tableInput.setValue(Shared.getMessage("Synchronism"), bean.getPendingComputerModeSynchro());
				tableInput.setValue(Shared.getMessage("Semiactuated"), device.getDeviceStatus().rtz32.pendings.computerMode.semiactuated);
				tableInput.setValue(Shared.getMessage("Actuated"), device.getDeviceStatus().rtz32.pendings.computerMode.actuated);
				tableInput.setValue(Shared.getMessage("Trolley demands"), bean.getPendingTrolleyDemands());
				tableInput.setValue(Shared.getMessage("Bus demands"), bean.getPendingComputerModeBusDemands());
			}
			if (device.getDeviceStatus().rtz32.pendings.plan != null) {
				tableInput.addTitle(Shared.getMessage("Distribution"));
				tableInput.addTextField(Shared.getMessage("Number"));
				tableInput.addTextField(Shared.getMessage("Offset"));
				tableInput.setValue(Shared.getMessage("Number"), device.getDeviceStatus().rtz32.pendings.plan.number);
				tableInput.setValue(Shared.getMessage("Offset"), device.getDeviceStatus().rtz32.pendings.plan.offset);
			}

			tableInput.revalidate();
			// Editing is switched off only after all optional rows have been added and filled.
			tableInput.setEditable(false);
			output = Optional.of(tableInput);
		} catch (Exception ex) {}
		return output;
	}
}
