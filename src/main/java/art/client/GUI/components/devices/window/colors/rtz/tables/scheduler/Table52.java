/*
 * Shows configuration.rtz32.specialDays as a read-only table, one row per special day, with its
 * day, month and timetable. reload copies each entry into a private row object numbered from 1,
 * and the table columns read those row fields by name. The table sits left of the inherited
 * scrollpane in a horizontal split.
 */
package art.client.GUI.components.devices.window.colors.rtz.tables.scheduler;

import art.client.GUI.components.devices.window.colors.rtz.tables.Table;
import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

/**
 *
 * Special days
 *
 */
@SuppressWarnings("serial")
public class Table52 extends Table {

	/**
	 * Table initializer
	 * 
	 * @param configuration
	 */
	public Table52(RTZ32_ControllerConfiguration configuration) {
		super(configuration,"table52.html");
		// Must precede reload, which fills the table that initialise creates.
		initialise();
		reload(configuration);
	}

	@Override
	public void editable(boolean b) {
		if (tableinput!=null) tableinput.setEditable(b);
		// Only table is assigned here; tableinput is left as the base class sets it.
		if (table!=null) table.setEditable(b);
	};

	@Override
	public void reload(RTZ32_ControllerConfiguration configuration) {
		super.reload(configuration);
		try {
			// One row per special day, so an empty array gives an empty table. A null array or
			// entry throws, and the catch clears the rows.
			TableData data[]=new TableData[configuration.rtz32.specialDays.length];
			for (int i=0;i<configuration.rtz32.specialDays.length;i++) {
				data[i]=new TableData();
				// Row numbers are 1-based: entry 0 is shown as special day 1.
				data[i].number=i+1;
				data[i].day=configuration.rtz32.specialDays[i].day;
				data[i].month=configuration.rtz32.specialDays[i].month;
				data[i].timetable=configuration.rtz32.specialDays[i].timetable;
			}
			table.tableData.setData(data);
		} catch (Exception e) {
			table.tableData.clearData();
		}
	}

	/**
	 * Table initialize components
	 */
	private void initialise() {
		FlatPanel panel;

		//Create panel for table values
		panel=new FlatPanel();

		//Create table
		table=new FlatTable("table");
		// The "number" column reads the 1-based row number, and the other columns read day, month
		// and timetable by field name.
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Special day"),"number", 0.25f,false,true,0));
		// Passes 30 where the month column passes 12 and the timetable column 8.
		table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Day"),"day",0.25f,true,true,0,0,30));
		table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Month"),"month",0.25f,true,true,0,0,12));
		table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Table"),"timetable",0.25f,true,true,0,0,8));
		table.initialise();
		table.getLook().colorBackground=FlatGUI.lookDesign.getColor("panel.color.background");
		table.revalidate();
		// The sort key is the localized text of the first column and must match it exactly.
		table.tableData.properties.sortNameColumn=Shared.getMessage("Special day");
		table.tableData.properties.sortAscendent=true;
		table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.allowEditing(false);
		table.setEditable(false);

		MyTableCellRenderHeader headerRender;
		MyTableCellRenderValue valueRender;

		headerRender=new MyTableCellRenderHeader(table,new Insets(0,0,1,1));
		valueRender=new MyTableCellRenderValue(table,new Insets(0,0,1,1));

		// Renderers are looked up by the same labels used when adding the columns.
		table.setFlatCellRender(Shared.getMessage("Special day"),headerRender);
		table.setFlatCellRender(Shared.getMessage("Day"),valueRender);
		table.setFlatCellRender(Shared.getMessage("Month"),valueRender);
		table.setFlatCellRender(Shared.getMessage("Table"),valueRender);

		//Set panel layout
		panel.setLayout(new BorderLayout());
		panel.add(table,BorderLayout.CENTER);

		FlatSplitPane splitPane;


		//Set main layout
		splitPane=new FlatSplitPane();

		panel.setMinimumSize(new Dimension(0,0));
		// The preferred width is 1200, but the resize listener below puts the divider at 600, so
		// after any resize the table gets 600 pixels.
		panel.setPreferredSize(new Dimension(1200,0));
		scrollpane.setMinimumSize(new Dimension(0,0));
		scrollpane.setPreferredSize(new Dimension(0,0));
		splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		splitPane.setOneTouchExpandable();
		splitPane.changeDividerSize(16);
		splitPane.setLeftComponent(panel);
		splitPane.setRightComponent(scrollpane);
		// Each resize resets the divider to 600 pixels.
		splitPane.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				FlatSplitPane splitPane=(FlatSplitPane)e.getSource();
				splitPane.setDividerLocation(600);
			}
		});

		//Add elements to dialog panel
		setLayout(new BorderLayout());
		add(new FlatTitle(Shared.getMessage("Special days"),32),BorderLayout.NORTH);
		add(splitPane,BorderLayout.CENTER);
	}

	/**
	 * Table data
	 */
	private class TableData {
		public int number;
		public int day;
		public int month;
		public int timetable;
	}
}
