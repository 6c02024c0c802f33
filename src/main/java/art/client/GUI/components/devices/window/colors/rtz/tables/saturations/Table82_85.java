/*
 * Shows one saturation's action times across all programs in configuration.rtz32.programs, one row
 * per program. The instance's tableNumber picks which saturation every value column reads. Columns
 * give its start and end time and three closing and three opening times, all read-only until
 * editable(true). The table sits left of the inherited scrollpane in a horizontal split whose
 * divider is held at 900 pixels.
 */
package art.client.GUI.components.devices.window.colors.rtz.tables.saturations;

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
 * Saturation actions
 *
 */
public class Table82_85 extends Table {

	/**
	 * Must be set before initialise runs, since it picks the saturation index in every column
	 * path; the constructor assigns it first for that reason.
	 */
	private int tableNumber=0;

	/**
	 * Table initialise 
	 * 
	 * @param configuration
	 * @param tableNumber
	 */
	public Table82_85(RTZ32_ControllerConfiguration configuration,int tableNumber) {
		// Every instance passes the same page name, whatever its tableNumber.
		super(configuration,"table82.html");
		this.tableNumber=tableNumber;
		initialise();
		reload(configuration);
	}

	@Override
	public void editable(boolean b) {
		if (tableinput!=null) tableinput.setEditable(b);
		if (table!=null) table.setEditable(b);
	};

	@Override
	public void reload(RTZ32_ControllerConfiguration configuration) {
		super.reload(configuration);
		try {
			// Rows are whole program objects; the column paths below go into each program's
			// trolley.saturations array. A failure while reading the configuration clears the
			// rows.
			table.tableData.setData(configuration.rtz32.programs);
		} catch (Exception e) {
			table.tableData.clearData();
		}
	}

	/**
	 * Builds the table whose columns all point at saturation index tableNumber-82, then lays it
	 * out beside the scrollpane.
	 */
	private void initialise() {
		FlatPanel panel;

		//Create panel for table values
		panel=new FlatPanel();

		//Create table
		table=new FlatTable("table");

		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Distribution"),"number", 0.12f,false,true,0));

		
		table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Start time"),"trolley.saturations@"+(tableNumber-82)+".startTime", 0.11f,true,true,0,0,255));
		table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("End time"),"trolley.saturations@"+(tableNumber-82)+".endTime",0.11f,true,true,0,0,255));
		for (int i=0;i<3;i++) {
			table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Closing") + " " + (i+1) ,"trolley.saturations@"+(tableNumber-82)+".timesClosing@"+i,0.11f,true,true,0,0,255));
		}
		for (int i=0;i<3;i++) {
			table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Opening") + " " + (i+1) ,"trolley.saturations@"+(tableNumber-82)+".timesOpening@"+i,0.11f,true,true,0,0,255));
		}

		// Built only after all eight columns exist, before look, sort and renderer settings are
		// applied.
		table.initialise();
		table.getLook().colorBackground=FlatGUI.lookDesign.getColor("panel.color.background");
		table.revalidate();
		// The sort key is the localized header text of the first column and must match it exactly.
		table.tableData.properties.sortNameColumn=Shared.getMessage("Distribution");
		table.tableData.properties.sortAscendent=true;
		table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.allowEditing(false);
		table.setEditable(false);

		MyTableCellRenderHeader headerRender;
		MyTableCellRenderValue valueRender;

		headerRender=new MyTableCellRenderHeader(table,new Insets(0,0,1,1));
		valueRender=new MyTableCellRenderValue(table,new Insets(0,0,1,1));

		// Renderers are matched by the same localized labels used when the columns were added, so
		// both places must change together.
		table.setFlatCellRender(Shared.getMessage("Distribution"),headerRender);
		table.setFlatCellRender(Shared.getMessage("Start time"),valueRender);
		table.setFlatCellRender(Shared.getMessage("End time"),valueRender);
		for (int i=0;i<3;i++) {
			table.setFlatCellRender(Shared.getMessage("Closing") + " " + (i+1),valueRender);
			table.setFlatCellRender(Shared.getMessage("Opening") + " " + (i+1),valueRender);
		}

		//Set panel layout
		panel.setLayout(new BorderLayout());
		panel.add(table,BorderLayout.CENTER);

		FlatSplitPane splitPane;

		//Set main layout
		splitPane=new FlatSplitPane();

		panel.setMinimumSize(new Dimension(0,0));
		// The preferred width of 900 matches the divider location forced on resize.
		panel.setPreferredSize(new Dimension(900,0));
		scrollpane.setMinimumSize(new Dimension(0,0));
		scrollpane.setPreferredSize(new Dimension(0,0));
		splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		splitPane.setOneTouchExpandable();
		splitPane.changeDividerSize(16);
		splitPane.setLeftComponent(panel);
		splitPane.setRightComponent(scrollpane);
		// Every resize sets the divider back to 900 pixels, undoing any manual drag.
		splitPane.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				FlatSplitPane splitPane=(FlatSplitPane)e.getSource();
				splitPane.setDividerLocation(900);
			}
		});

		//Add elements to dialog panel
		setLayout(new BorderLayout());
		add(new FlatTitle(Shared.getMessage("Saturation actions"),32),BorderLayout.NORTH);
		add(splitPane,BorderLayout.CENTER);
	}
}
