/*
 * Builds a read-only Swing panel for an RTZ32 controller, with an empty strip at the top and a
 * table of signal groups below it. The table columns cover the group number, name,
 * incompatibilities, damaged and blown alarm times, and per-colour damaged and blown flags. Each
 * column names a getter, and the inner GroupTableBean supplies those getters for one group status.
 * timer repaints the realtime group panels held in the list.
 */
package art.client.GUI.components.devices.window.colors.rtz.status.tabs;

import art.client.GUI.components.devices.window.colors.junction.realtime.PanelJunctionRealtimeGroup;
import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.colors.controller.M.M_Controller;
import art.library.model.devices.colors.controller.M.status.M_ControllerStatusGroup;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RTZ32_PanelRealtimeGroupsTable extends FlatPanel {

	// Global var
	private RTZ32_Controller m_controller = null;

	// Table Objects
	private FlatTableInput table1 = null;

	// List panelRealtimeControllerGroup
	private List<PanelJunctionRealtimeGroup> lpanelRealtimeControllerGroup = new ArrayList<PanelJunctionRealtimeGroup>();

	// Local panel
	private FlatPanel panel1 = null;
	private FlatPanel panel2 = null;
	private FlatTableInput tableDamagedGroups;
	private FlatTableInput tableBlownLamps;
	/**
	 * The pattern string goes through the configuration's message lookup first, so the effective
	 * format is whatever that lookup returns.
	 */
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FlatGUI.configuration.getMessage("dd/MM/yyyy HH:mm:ss"));
	private FlatTableVerticalFilter tableGroups;
	// constructor
	public RTZ32_PanelRealtimeGroupsTable(RTZ32_Controller p_controller) {
		super();

		m_controller = p_controller;

		initialise();
		reload();
	}

	/**
	 * Repaints each group panel in turn. An exception ends the loop early and is swallowed, so the
	 * caller never sees it.
	 */
	public void timer() {
		try {
			for (PanelJunctionRealtimeGroup panelRealtimeControllerGroup : lpanelRealtimeControllerGroup) {
				panelRealtimeControllerGroup.repaint();
			}

		} catch (Exception ex) {
		}
	}

	public void reload() {
	}

	private void initialise() {

		panel1 = new FlatPanel();
		// Width 0 does not matter here, because BorderLayout.NORTH stretches the width and uses
		// only the preferred height of 144.
		panel1.setPreferredSize(new Dimension(0, 144));
		panel1.setRaisedBorder(0, 0, 1, 0);

		panel2 = new FlatPanel();
		panel2.setLayout(new BorderLayout());
		tableGroups = new FlatTableVerticalFilter();
		// The string argument is the getter name the row objects must expose, and GroupTableBean
		// provides each of these names.
		tableGroups.tableData
				.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Number"), "getNumber", 0.0f, false, false, 2));
		tableGroups.tableData
				.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Group"), "getName", 0.25f, false, true, 2));
		tableGroups.tableData.addTableColumn(
				TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Incompatibilities"), "getIncompatibilites", 0.25f, false, true, 2));
		tableGroups.tableData.addTableColumn(
				TableDataColumn.newTableDataColumnDateTime(Shared.getMessage("Damaged group"), "getDamagedAlarm", 0.25f, false, true, 2));
		tableGroups.tableData
				.addTableColumn(TableDataColumn.newTableDataColumnBoolean(Shared.getMessage("Mnemonic.Damaged.Red"), "getRedDamaged", 0.075f, false, true, 0));
		tableGroups.tableData.addTableColumn(
				TableDataColumn.newTableDataColumnBoolean(Shared.getMessage("Mnemonic.Damaged.Yellow"), "getYellowDamaged", 0.075f, false, true, 0));
		tableGroups.tableData
				.addTableColumn(TableDataColumn.newTableDataColumnBoolean(Shared.getMessage("Mnemonic.Damaged.Green"), "getGreenDamaged", 0.075f, false, true, 0));
		tableGroups.tableData
				.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage("Blown lamp"), "getBlownAlarm", 0.25f, false, true, 2));
		tableGroups.tableData
				.addTableColumn(TableDataColumn.newTableDataColumnBoolean(Shared.getMessage("Mnemonic.Blown.Red"), "getRedBlown", 0.075f, false, true, 0));
		tableGroups.tableData.addTableColumn(
				TableDataColumn.newTableDataColumnBoolean(Shared.getMessage("Mnemonic.Blown.Yellow"), "getYellowBlown", 0.075f, false, true, 0));
		tableGroups.tableData
				.addTableColumn(TableDataColumn.newTableDataColumnBoolean(Shared.getMessage("Mnemonic.Blown.Green"), "getGreenBlown", 0.075f, false, true, 0));
		tableGroups.initialise();
		// Sorting is set after initialise and keyed by the translated header text, so it must
		// match the header given to the Number column exactly.
		tableGroups.tableData.properties.sortNameColumn = Shared.getMessage("Number");
		tableGroups.tableData.properties.sortAscendent = true;
		tableGroups.table.setSelectionMode(2);
		// A zero minimum size lets the surrounding layout shrink the table as far as it needs to.
		tableGroups.setMinimumSize(new Dimension(0, 0));
		tableGroups.setEditable(false);
		tableGroups.allowEditing(false);
		panel2.add(tableGroups, BorderLayout.CENTER);

		// set main layout
		setLayout(new BorderLayout());

		// add panels
		add(panel1, BorderLayout.NORTH);
		add(panel2, BorderLayout.CENTER);
	}

	/**
	 * Row adapter that pairs one group status with its parent controller. Alarm timestamps are
	 * read from the controller, but only for groups whose own status flags that alarm.
	 */
	private class GroupTableBean {
		private final M_Controller					controllerParent;
		private final M_ControllerStatusGroup groupStatus;

		public GroupTableBean(final M_Controller p_controllerParent, final M_ControllerStatusGroup p_groupStatus) {
			controllerParent = p_controllerParent;
			groupStatus = p_groupStatus;
		}

		public int getNumber() {
			return groupStatus.number;
		}

		public String getName() {
			// For example, group 3 yields the translated "Group" text followed by " 3".
			return Shared.getMessage("Group") + " " + String.valueOf(groupStatus.number);
		}

		/**
		 * Every number is prefixed with a space, so incompatibilities [2, 5] give " 2 5" with a
		 * leading space, and an empty list gives "".
		 */
		public String getIncompatibilites() {
			String incompatibilities = "";
			for (Integer group : groupStatus.lincompatibility) {
				incompatibilities += " " + group.intValue();
			}
			return incompatibilities;
		}

		/**
		 * Returns the controller-wide blown-lamp alarm time only when this group reports a blown
		 * alarm; otherwise it returns -1.
		 */
		public long getBlownAlarm() {
			return groupStatus.hasBlownAlarm() ? controllerParent.getAlarm("alarm_blown_lamp") : -1;
		}

		/**
		 * Works like getBlownAlarm, but uses the damaged-group alarm and this group's damaged
		 * flag.
		 */
		public long getDamagedAlarm() {
			return groupStatus.hasDamagedAlarm() ? controllerParent.getAlarm("alarm_damaged_group") : -1;
		}

		/**
		 * The output flags count as set only when equal to 1; any other value reads as false.
		 */
		public boolean getRedDamaged() {
			return (groupStatus.redOutputDamaged == 1);
		}

		public boolean getYellowDamaged() {
			return (groupStatus.yellowOutputDamaged == 1);
		}

		public boolean getGreenDamaged() {
			return (groupStatus.greenOutputDamaged == 1);
		}

		public boolean getRedBlown() {
			return (groupStatus.redOutputBlown == 1);
		}

		public boolean getYellowBlown() {
			return (groupStatus.yellowOutputBlown == 1);
		}

		public boolean getGreenBlown() {
			return (groupStatus.greenOutputBlown == 1);
		}
	}
}
