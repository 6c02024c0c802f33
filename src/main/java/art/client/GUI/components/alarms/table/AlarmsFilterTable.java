/*
 * Shows the alarms that pass an AlarmsFilter as a table of AlarmWrapper rows, inside a panel whose
 * centre table can be swapped. The TABLE_COLUMN enum describes every possible column, and the
 * filter's column list chooses which ones are built. setFilter rebuilds the table through the
 * updateTable consumer, which initialise must install first. reload, also run by timer, brings the
 * existing rows into line with the model's alarm list. It adds and removes only the differences
 * and then refreshes the count in the enclosing tab title. Double-clicking rows or pressing Enter
 * opens the property windows of their devices.
 */
package art.client.GUI.components.alarms.table;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.alarms.filtering.refactor.AlarmsFilter;
import art.client.GUI.components.alarms.table.renders.AlarmsTableRenderColor;
import art.client.GUI.components.alarms.table.renders.AlarmsTableRenderDisabled;
import art.client.GUI.components.alarms.table.renders.AlarmsTableRenderDuration;
import art.client.GUI.components.alarms.table.renders.AlarmsTableRenderNotification;
import art.client.GUI.components.alarms.table.renders.AlarmsTableRenderSound;
import art.client.GUI.components.devices.window.colors.area_rtz.status.beans.ITableRowBean;
import art.client.GUI.components.window.GuiManager;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatCellRender;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.Device;
import art.library.model.transactions.alarms.Alarm;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.ListSelectionModel;

public class AlarmsFilterTable extends ArticFlatPanel {

	/**
	 * Caps how many of the newest matching alarms reload keeps in the table.
	 */
	private static final int MAX_TABLE_DATA_SIZE = 1000;

	private AlarmsFilter filter;
	private FlatTableVerticalFilter table;
	/**
	 * Set by initialise. It stores the new table and replaces the panel's content, so it must
	 * exist before setFilter or updateTable runs.
	 */
	private Consumer<FlatTableVerticalFilter> updateTable;


	protected enum COLUMN_TYPE {
		TEXT,
		BOOLEAN,
		TIMESTAMP,
	}

	/**
	 * The bean strings name members reached from each row's AlarmWrapper. For example, "getType"
	 * matches AlarmWrapper.getType, and "alarm.timestampActivation" reaches through its alarm
	 * field. Every constant passes 75 and 75 as minimum and maximum size, so its width stays null.
	 */
	public enum TABLE_COLUMN implements ITableRowBean {
		VALIDATION			("Validation",            "alarm.wasValidated",			COLUMN_TYPE.BOOLEAN,   		75, 75),
		SOUND				("Sound",                 "alarm",						COLUMN_TYPE.TEXT, 			75, 75),
		NOTIFICATION		("Notification",          "alarm",						COLUMN_TYPE.TEXT, 			75, 75),
		TYPE				("Type",                  "getType", 					COLUMN_TYPE.TEXT, 			75, 75),
		GROUP				("Group",                 "getGroup", 					COLUMN_TYPE.TEXT, 			75, 75),
		DEVICE				("Device",                "getDevice", 					COLUMN_TYPE.TEXT, 			75, 75),
		ROAD				("Road",                  "getRoad", 					COLUMN_TYPE.TEXT, 			75, 75),
		KILOMETER			("Kilometer",             "getKilometer", 				COLUMN_TYPE.TEXT, 			75, 75),
		ALARM				("Alarm",                 "getAlarmName", 				COLUMN_TYPE.TEXT, 			75, 75),
		ACTIVATION 			("Activation",            "alarm.timestampActivation", 	COLUMN_TYPE.TIMESTAMP, 		75, 75),
		DEACTIVATION 		("Deactivation",          "alarm.timestampDeactivation", COLUMN_TYPE.TIMESTAMP, 		75, 75),
		DURATION			("Duration",              "alarm.getDuration", 			COLUMN_TYPE.TEXT, 			75, 75),
		DISABLED			("Disabled",              "alarm", 						COLUMN_TYPE.TEXT, 			75, 75)
		;

		private final String name;
		private final COLUMN_TYPE type;
		private final String bean;
		private final Float width;
		private final Integer min_size;
		private final Integer max_size;

		private TABLE_COLUMN(String name, String bean, COLUMN_TYPE type) {
			this(name, bean, type, null, null, null);
		}
		private TABLE_COLUMN(String name, String bean, COLUMN_TYPE type, Float width) {
			this(name, bean, type, width, null, null);
		}
		private TABLE_COLUMN(String name, String bean, COLUMN_TYPE type, Integer min_size, Integer max_size) {
			this(name, bean, type, null, min_size, max_size);
		}
		private TABLE_COLUMN(String name, String bean, COLUMN_TYPE type, Float width, Integer min_size, Integer max_size) {
			this.name = name;
			this.bean = bean;
			this.type = type;
			this.width = width;
			this.min_size = min_size;
			this.max_size = max_size;

			if ( width == null && min_size == null && max_size == null) {
				width = 1f;
			}
		}
		/**
		 * Every constant has a case, so an empty Optional is returned only for a constant added
		 * without one. VALIDATION falls through to TYPE and shares the colour renderer.
		 */
		public Optional<FlatCellRender> getCellRender(FlatTable table, FlatTableVerticalFilter tableVerticalFilter) {

			switch ( this ) {

			case VALIDATION:
			case TYPE:				 			return Optional.of(new AlarmsTableRenderColor(table, tableVerticalFilter));
			case SOUND: 						return Optional.of(new AlarmsTableRenderSound(table, tableVerticalFilter));
			case NOTIFICATION:			 		return Optional.of(new AlarmsTableRenderNotification(table, tableVerticalFilter));
			case GROUP:				 			return Optional.of(new AlarmsTableRenderColor(table, tableVerticalFilter));
			case DEVICE:						return Optional.of(new AlarmsTableRenderColor(table, tableVerticalFilter));
			case ROAD:							return Optional.of(new AlarmsTableRenderColor(table, tableVerticalFilter));
			case KILOMETER:						return Optional.of(new AlarmsTableRenderColor(table, tableVerticalFilter));
			case ALARM:							return Optional.of(new AlarmsTableRenderColor(table, tableVerticalFilter));
			case ACTIVATION:					return Optional.of(new AlarmsTableRenderColor(table, tableVerticalFilter));
			case DEACTIVATION:					return Optional.of(new AlarmsTableRenderColor(table, tableVerticalFilter));
			case DURATION:						return Optional.of(new AlarmsTableRenderDuration(table, tableVerticalFilter));
			case DISABLED:			 			return Optional.of(new AlarmsTableRenderDisabled(table, tableVerticalFilter));
				
			default:
				break;

			}

			return Optional.empty();
		}

		@Override
		public String getName() {
			// The header text is the translated name, and toString returns the same text. Column
			// lookups by name elsewhere in this class therefore depend on the translation.
			return Shared.getMessage(this.name);
		}

		/**
		 * The column type selects a boolean, alphanumeric or date-time column. Because every
		 * constant sets both sizes, all current constants take the min/max branch. When no width
		 * is set, the width branches fall back to 1.
		 */
		@Override
		public void addTableColumn(FlatTable table) {

			switch (this.type) {
			case BOOLEAN:
				if ( this.min_size != null && this.max_size != null ) {
					if ( this.bean.equals("@") ) {
						table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(getName(), this, "emptyDataValue", this.min_size, this.max_size, false, true, 2));
					} else {
						table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(getName(), this.bean, this.min_size, this.max_size, false, true, 2));
					}
				} else {
					if ( this.bean.equals("@") ) {
						table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(getName(), this, "emptyDataValue", (this.width!=null?this.width:1), false, true, 2));
					} else {
						table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(getName(), this.bean, (this.width!=null?this.width:1), false, true, 2));
					}
				}
				break;
			case TEXT:
				if ( this.min_size != null && this.max_size != null ) {
					if ( this.bean.equals("@") ) {
						table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(getName(), this, "emptyDataValue", this.min_size, this.max_size, false, true, 2));						
					} else {
						table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(getName(), this.bean, this.min_size, this.max_size, false, true, 2));						
					}
				} else {
					if ( this.bean.equals("@") ) {
						table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(getName(), this, "emptyDataValue", (this.width!=null?this.width:1), false, true, 2));
					} else {
						table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(getName(), this.bean, (this.width!=null?this.width:1), false, true, 2));
					}
				}
				break;
			case TIMESTAMP:
				if ( this.min_size != null && this.max_size != null ) {
					table.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(getName(), this.bean, this.min_size, this.max_size, false, true, 2));
				} else {
					table.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(getName(), this.bean, (this.width!=null?this.width:1), false, true, 2));
				}
				break;
			default:
				throw new AssertionError();
			}
		}

		@Override
		public String toString() {
			return getName();
		}

		/**
		 * Returns a fresh list of all constants in declaration order, and that order fixes the
		 * column order of the built table.
		 */
		public static List<TABLE_COLUMN> getValues() {
			return Stream.of(TABLE_COLUMN.values()).map(TABLE_COLUMN.class::cast).collect(Collectors.toList());
		}
	}
	
	/**
	 * initialise must run before setFilter, because setFilter calls updateTable, which uses the
	 * consumer that initialise sets.
	 */
	public AlarmsFilterTable(AlarmsFilter filter) {
		super();
		
		this.initialise();
		
		this.setFilter(filter);
		
		this.reload();
	}
	
	/**
	 * A null filter is rejected before any state changes. A new filter always builds a new, empty
	 * table, and rows appear only on the next reload.
	 */
	public void setFilter(AlarmsFilter filter) {
		Objects.requireNonNull(filter);
		
		this.filter = filter;
		
		this.updateTable();
	}

	@Override
	public void timer() {
		this.reload();
	}

	/**
	 * Does nothing until a table exists.
	 */
	@Override
	public void reload() {
		if ( this.getTable() != null ) {
			// Keeps alarms that pass the filter and sorts them newest activation first. It then
			// takes at most MAX_TABLE_DATA_SIZE of them, so with 1500 matches only the 1000 newest
			// remain. The result is keyed by unique identifier, and on duplicate identifiers the
			// merge keeps the second alarm.
			Map<String, Alarm> splitAlarms = Shared.model.modelAlarms.getAlarmsList()
					.parallelStream()
					.filter(this.filter::passesFilter)
					.sorted(Comparator.<Alarm>comparingLong(val -> val.timestampActivation).reversed())
					.limit(Math.min(Shared.model.modelAlarms.getAlarmsList().size(), MAX_TABLE_DATA_SIZE))
					.collect(Collectors.toMap(t -> t.getUniqueIdentifier(),
												t -> t,
												(key1, key2) -> key2));

			// Indexes the rows already shown by the same identifier, so the two maps can be
			// compared by key.
			Map<String, AlarmWrapper> currentTableAlarms = Stream.of(this.getTable().getData())
					.map(AlarmWrapper.class::cast)
					.collect(Collectors.toMap(alarmWrapper -> alarmWrapper.alarm.getUniqueIdentifier(), 
												alarmWrapper -> alarmWrapper, 
												(key1, key2) -> key2));

			// Adds wrappers only for identifiers not yet shown. Rows that remain keep their
			// existing wrapper instead of being rebuilt. The stream turns sequential before
			// forEach, so the table is changed from one thread.
			splitAlarms.keySet()
				.parallelStream()
				.filter(key -> !currentTableAlarms.containsKey(key))
				.map(key -> new AlarmWrapper(splitAlarms.get(key)))
				.sequential()
				.forEach(value -> this.getTable().tableData.addData(value));

			// Removes rows whose identifier no longer passes the filter or fell outside the size
			// cap.
			currentTableAlarms.keySet()
				.parallelStream()
				.filter(key -> !splitAlarms.containsKey(key))
				.map(currentTableAlarms::get)
				.sequential()
				.forEach(value -> this.getTable().tableData.removeData(value));

			this.getTable().repaint();
			this.updateTabTitle();
		}

	}

	/**
	 * Acts only when this panel sits directly in a FlatTabbedPane. It finds its own tab by
	 * identity.
	 */
	public void updateTabTitle() {
		if ( this.getParent() != null && this.getParent() instanceof FlatTabbedPane ) {
			FlatTabbedPane tabbedPane = FlatTabbedPane.class.cast(this.getParent());

			for (int i = 0; i < tabbedPane.getTabCount(); i++) {
				if ( tabbedPane.getTab(i).componente == this ) {
					// A filter named "Critical" with 42 rows gives the title "Critical (42)".
					tabbedPane.setTitleAt(i, this.filter.name + " (%n)".replace("%n", String.valueOf(this.getTable().getData().length)));
				}
			}

		}
	}
	
	public FlatTableVerticalFilter getTable() {
		return this.table;
	}
	
	public String getFilterName() {
		return this.filter.name;
	}
	
	public AlarmsFilter getFilter() {
		return this.filter;
	}
	
	public void updateTable() {
		this.updateTable.accept(this.getNewTable());
	}
	
	private FlatTableVerticalFilter getNewTable() {

		// A column is kept only if its translated name appears in the filter's column list. Names
		// that match no constant are ignored.
		List<TABLE_COLUMN> lExcludedColumns = TABLE_COLUMN.getValues()
				.stream()
				.filter(col -> !this.filter.lColumns.contains(col.toString()))
				.collect(Collectors.toList());

		FlatTableVerticalFilter outputTable = new FlatTableVerticalFilter();


		TABLE_COLUMN.getValues()
		.stream()
		.filter(column -> !lExcludedColumns.contains(column))
		.forEach(column -> {
			column.addTableColumn(outputTable);
		});

		// The columns are added before initialise. The sort settings and cell renderers follow it.
		outputTable.initialise();

		// Sorting uses the header text, so this must equal the ACTIVATION column's translated
		// name. Descending order matches the order reload uses.
		outputTable.tableData.properties.sortNameColumn = Shared.getMessage("Activation");
		outputTable.tableData.properties.sortAscendent = false;

		TABLE_COLUMN.getValues()
			.stream()
			.filter(column -> !lExcludedColumns.contains(column))
			.forEach(column -> {

				// A renderer is registered under the same translated header name that the column
				// was created with.
				Optional<FlatCellRender> renderOpt = column.getCellRender(outputTable, outputTable);

				if ( renderOpt.isPresent() ) {
					outputTable.setFlatCellRender(column.getName(), renderOpt.get());
				}

			});

		outputTable.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		outputTable.setEditable(false);
		outputTable.allowEditing(false);

		this.tableEvents(outputTable);

		return outputTable;
	}
	
	private void tableEvents(FlatTableVerticalFilter table) {
		
		// The double-click listener uses the device model directly and skips rows whose device is
		// not found. The Enter key below goes through getDeviceOpt and opens each distinct device
		// only once.
		table.addFlatTableListener(ArticSwingUtils.getFlatTableListenerDoubleClick(objects -> {
			if ( objects != null ) {
				for (Object obj : objects) {

					AlarmWrapper alarmWrapper = AlarmWrapper.class.cast(obj);
					
					Device dev = Shared.model.modelDevices.getDevice(alarmWrapper.alarm.alarmInformation.deviceIdentifier);
					if (dev != null) {
						GuiManager.openDeviceWindowProperties(dev);
					}

				}
			}
		}));
		
		table.table.addKeyListener(new KeyAdapter() {
			
			@Override
			public void keyTyped(KeyEvent e) {

				if (e.getKeyChar() == '\n'){		//ENTER
					Stream.of(table.getSelectedData())
					.map(AlarmWrapper.class::cast)
					.map(AlarmWrapper::getDeviceOpt)
					.filter(Optional::isPresent)
					.map(Optional::get)
					.distinct()
					.forEach(GuiManager::openDeviceWindowProperties);
				}
			}
		});
	}
	
	/**
	 * Builds the inner panel and the consumer that swaps tables into it. It must run before any
	 * table is requested.
	 */
	public void initialise() {
		ArticFlatPanel panel = new ArticFlatPanel();
        panel.setLayout(new BorderLayout());
        
        // Each call replaces the previous table completely, so rows and listeners from the old
        // table are not carried over.
        this.updateTable = newTable -> {
        	this.table = newTable;
        	
        	panel.removeAll();
            panel.add(newTable, BorderLayout.CENTER);
            panel.revalidate();
            panel.repaint();
        };

        this.setLayout(new BorderLayout());
		this.add(panel, BorderLayout.CENTER);
	}
	
}
