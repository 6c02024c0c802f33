/*
 * Shows, read-only, a sortable grid with one row per program of the RTZ32 configuration, giving
 * the start and end time of variable phases 1 to 6 for each. The constructor builds the grid in
 * initialise() before reload(), since reload() writes into the table object that initialise()
 * creates; reload() can be called again to show another configuration. The grid sits above the
 * inherited scroll pane in a vertical split whose divider is kept near the bottom on every resize.
 */
package art.client.GUI.components.devices.window.colors.rtz.tables.main;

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
 * Variable phases (1 to 6). Times assignment to programs
 */
public class Table4 extends Table
{

	/**
	 * Constructor
	 * @param configuration configuration
	 */
	public Table4(RTZ32_ControllerConfiguration configuration)
	{
		super(configuration,"table4.html");
		this.initialise();
		this.reload(configuration);
	}

	@Override
	public void reload(RTZ32_ControllerConfiguration configuration)
	{
		super.reload(configuration);
		try
		{
			// Each element of programs becomes one row, and the column paths given in initialise()
			// are resolved against it. If configuration, rtz32 or programs is missing or the data
			// can't be set, the exception lands in the catch and the grid is emptied instead of
			// keeping the previous configuration's rows.
			this.table.tableData.setData(configuration.rtz32.programs);
		}
		catch(Exception exception)
		{
			this.table.tableData.clearData();
		}
	}

	/**
	 * Function to initialise
	 */
	private void initialise()
	{
		FlatPanel panel=new FlatPanel();
		this.table=new FlatTable("table");
		this.table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Distribution"),"number",0.10f,false,true,0));
		this.table.tableData.addTableColumn(super.newTableDataColumn(Shared.getMessage("S. Phase 1"),"variablePhases@0.startTime",0.075f,true,true,0,0,255));
		this.table.tableData.addTableColumn(super.newTableDataColumn(Shared.getMessage("E. Phase 1"),"variablePhases@0.endTime",0.075f,true,true,0,0,255));
		this.table.tableData.addTableColumn(super.newTableDataColumn(Shared.getMessage("S. Phase 2"),"variablePhases@1.startTime",0.075f,true,true,0,0,255));
		this.table.tableData.addTableColumn(super.newTableDataColumn(Shared.getMessage("E. Phase 2"),"variablePhases@1.endTime",0.055f,true,true,0,0,255));
		this.table.tableData.addTableColumn(super.newTableDataColumn(Shared.getMessage("S. Phase 3"),"variablePhases@2.startTime",0.075f,true,true,0,0,255));
		this.table.tableData.addTableColumn(super.newTableDataColumn(Shared.getMessage("E. Phase 3"),"variablePhases@2.endTime",0.075f,true,true,0,0,255));
		this.table.tableData.addTableColumn(super.newTableDataColumn(Shared.getMessage("S. Phase 4"),"variablePhases@3.startTime",0.075f,true,true,0,0,255));
		this.table.tableData.addTableColumn(super.newTableDataColumn(Shared.getMessage("E. Phase 4"),"variablePhases@3.endTime",0.075f,true,true,0,0,255));
		this.table.tableData.addTableColumn(super.newTableDataColumn(Shared.getMessage("S. Phase 5"),"variablePhases@4.startTime",0.075f,true,true,0,0,255));
		this.table.tableData.addTableColumn(super.newTableDataColumn(Shared.getMessage("E. Phase 5"),"variablePhases@4.endTime",0.075f,true,true,0,0,255));
		this.table.tableData.addTableColumn(super.newTableDataColumn(Shared.getMessage("S. Phase 6"),"variablePhases@5.startTime",0.075f,true,true,0,0,255));
		this.table.tableData.addTableColumn(super.newTableDataColumn(Shared.getMessage("E. Phase 6"),"variablePhases@5.endTime",0.075f,true,true,0,0,255));
		this.table.initialise();
		this.table.getLook().colorBackground=FlatGUI.lookDesign.getColor("panel.color.background");
		this.table.revalidate();
		// The sort column is named by its translated caption, which must match the caption used
		// when the column was added; changing a caption means changing it here and in every
		// setFlatCellRender call. Rows sort by program number, ascending.
		this.table.tableData.properties.sortNameColumn=Shared.getMessage("Distribution");
		this.table.tableData.properties.sortAscendent=true;
		// One row at a time can be selected, and both editing switches are turned off so cells
		// can't be changed.
		this.table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.table.allowEditing(false);
		this.table.setEditable(false);
		// A single header renderer and a single value renderer, each given Insets(0,0,1,1), are
		// shared by all the columns they are attached to.
		MyTableCellRenderHeader headerRender=new MyTableCellRenderHeader(this.table,new Insets(0,0,1,1));
		MyTableCellRenderValue valueRender=new MyTableCellRenderValue(this.table,new Insets(0,0,1,1));
		this.table.setFlatCellRender(Shared.getMessage("Distribution"),headerRender);
		this.table.setFlatCellRender(Shared.getMessage("S. Phase 1"),valueRender);
		this.table.setFlatCellRender(Shared.getMessage("E. Phase 1"),valueRender);
		this.table.setFlatCellRender(Shared.getMessage("S. Phase 2"),valueRender);
		this.table.setFlatCellRender(Shared.getMessage("E. Phase 2"),valueRender);
		this.table.setFlatCellRender(Shared.getMessage("S. Phase 3"),valueRender);
		this.table.setFlatCellRender(Shared.getMessage("E. Phase 3"),valueRender);
		this.table.setFlatCellRender(Shared.getMessage("S. Phase 4"),valueRender);
		this.table.setFlatCellRender(Shared.getMessage("E. Phase 4"),valueRender);
		this.table.setFlatCellRender(Shared.getMessage("S. Phase 5"),valueRender);
		this.table.setFlatCellRender(Shared.getMessage("E. Phase 5"),valueRender);
		this.table.setFlatCellRender(Shared.getMessage("S. Phase 6"),valueRender);
		this.table.setFlatCellRender(Shared.getMessage("E. Phase 6"),valueRender);
		panel.setLayout(new BorderLayout());
		panel.add(this.table,BorderLayout.CENTER);
		panel.setRaisedBorder(0,0,1,0);
		FlatSplitPane splitPane=new FlatSplitPane();
		// Zero minimum and preferred sizes let the split pane shrink the grid freely; the bottom
		// scroll pane asks for 250 px of height, the amount the resize listener reserves.
		panel.setMinimumSize(new Dimension(0,0));
		panel.setPreferredSize(new Dimension(0,0));
		this.scrollpane.setMinimumSize(new Dimension(0,0));
		this.scrollpane.setPreferredSize(new Dimension(0,250));
		splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		splitPane.setOneTouchExpandable();
		splitPane.changeDividerSize(16);
		splitPane.setLeftComponent(panel);
		splitPane.setRightComponent(this.scrollpane);
		splitPane.addComponentListener(new java.awt.event.ComponentAdapter()
		{
			@Override
			public void componentResized(ComponentEvent e)
			{
				FlatSplitPane splitPane=(FlatSplitPane)e.getSource();
				// getHeight() is the enclosing Table4's height, since the adapter has no such
				// method; at 700 px the divider goes to 450, and because the split pane starts
				// below the title, the title's height and the 16 px divider come out of the 250 px
				// left for the bottom.
				splitPane.setDividerLocation(getHeight()-250);
			}
		});
		this.setLayout(new BorderLayout());
		this.add(new FlatTitle(Shared.getMessage("Variable phases (1 to 6). Times assignment to programs"),32),BorderLayout.NORTH);
		this.add(splitPane,BorderLayout.CENTER);
	}

}
