/*
 * Lets a user pick alarms by name and edit the user alarm configurations that share those names.
 * The full set of configurations is kept in one list. reload fills the upper table with each
 * distinct alarm name. Selecting rows there filters that list by name and hands the matching
 * configurations to the editor panel below. The editor receives the same configuration objects
 * held here, so changes made in it land on the objects passed to setAlarmsConfiguration. Edit mode
 * is passed straight through to the editor.
 */
package art.client.GUI.components.window.permissions.management.alarms;

import art.client.GUI.components.ArticFlatPanel;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.user.UserAlarmConfiguration;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class PanelAlarmConfiguration extends ArticFlatPanel {

	/**
	 * Every configuration currently shown. Several entries may share one alarm name, for example
	 * one per device.
	 */
	private final List<UserAlarmConfiguration> lAlarmConfiguration = new ArrayList<>();

	private FlatTableVerticalFilter tableAvailableAlarms;

	private TableUserAlarmConfigurationEdition tableUserAlarmConfigurationEdition;

	private boolean isEditing = false;

	//////////////////////////////////////////////////////////////////////////////
	///////////////////////////////// CONSTRUCTORS ///////////////////////////////
	//////////////////////////////////////////////////////////////////////////////

	public PanelAlarmConfiguration() {

		// setAlarmsConfiguration treats a null list as empty, so this panel starts with no alarms.
		this(null);
	}

	public PanelAlarmConfiguration(List<UserAlarmConfiguration> lAlarmConfiguration) {

		// The tables must exist before setAlarmsConfiguration runs, since it ends in reload, which
		// uses both of them.
		initialise();

		setAlarmsConfiguration(lAlarmConfiguration);
	}

	/////////////////////////////////////////////////////////////////////////////////
	/////////////////////////////// INITIALISERS ////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////////

	private void initialise() {

		ArticFlatPanel panel = new ArticFlatPanel();

		tableUserAlarmConfigurationEdition = new TableUserAlarmConfigurationEdition();

		tableAvailableAlarms = new FlatTableVerticalFilter();

		// Cells hold raw alarm names and the column shows them through translateAlarm. That method
		// is named here as a string, so its name must stay in step with it.
		tableAvailableAlarms.tableData.addTableColumn(
				TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Alarm name"), this, "translateAlarm", 1.0F, false, true, 2));

		tableAvailableAlarms.initialise();
		tableAvailableAlarms.setEditable(false);
		tableAvailableAlarms.allowEditing(false);

		tableAvailableAlarms.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection((selected) -> {

			List<UserAlarmConfiguration> lAlarms = new ArrayList<>();

			if (selected != null) {

				// The selected row values are the alarm names that reload put into the table,
				// which is why they can be cast to String.
				List<String> lSelectedAlarms = Stream.of(selected).map(String.class::cast).collect(Collectors.toList());

				// Example: with configurations for alarm A on two devices plus one for B,
				// selecting A passes both A configurations to the editor. An empty selection
				// passes an empty list, which clears the editor.
				lAlarms.addAll(lAlarmConfiguration.stream().filter(configuration -> lSelectedAlarms.contains(configuration.alarmName)).collect(Collectors.toList()));
			}

			tableUserAlarmConfigurationEdition.setSelectedUserAlarmConfiguration(lAlarms);
		}));

		panel.setLayout(new BorderLayout());

		panel.add(ArticFlatPanel.getPanelWith(tableAvailableAlarms).withBottomBorder(), BorderLayout.CENTER);

		panel.add(tableUserAlarmConfigurationEdition.withTopBorder(), BorderLayout.SOUTH);

		panel.revalidate();
		panel.repaint();

		this.setLayout(new BorderLayout());
		this.add(panel, BorderLayout.CENTER);
		this.revalidate();
		this.repaint();
	}

	/////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////// METHODS  /////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////////

	private String translateAlarm(String alarm) {

		// Alarm names are message keys, so each row shows the translated text while the row data
		// stays the raw name used for filtering.
		return Shared.getMessage(alarm);
	}

	/////////////////////////////////////////////////////////////////////////////////
	////////////////////////////////// SETTERS //////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////////

	public void setAlarmsConfiguration(List<UserAlarmConfiguration> lAlarm) {

		this.lAlarmConfiguration.clear();

		if (lAlarm != null && lAlarm.size() > 0) {

			this.lAlarmConfiguration.addAll(lAlarm);
		}

		reload();
	}

	////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////// RELOAD ///////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////

	@Override
	public void reload() {

		if (lAlarmConfiguration.size() > 0) {

			// distinct() collapses configurations that share a name into a single row.
			tableAvailableAlarms.tableData.setData(lAlarmConfiguration.stream().map(config -> config.alarmName).distinct().collect(Collectors.toList()));
		} else {

			// With no configurations the editor is emptied as well, so it keeps no configurations
			// from the previous list.
			tableUserAlarmConfigurationEdition.setSelectedUserAlarmConfiguration(new ArrayList<>());

			tableAvailableAlarms.tableData.clearData();

			tableAvailableAlarms.clearSelection();
		}

		tableAvailableAlarms.clearSelection();

		tableAvailableAlarms.repaint();
	}

	////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////// EDIT //////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////

	@Override
	public void edit(boolean value) {

		// Only the editor follows edit mode. The alarm list itself stays read-only.
		this.isEditing = value;

		tableUserAlarmConfigurationEdition.edit(this.isEditing);
	}
}
