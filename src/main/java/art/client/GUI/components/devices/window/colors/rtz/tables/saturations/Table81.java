/*
 * Shows the saturation rows in configuration.rtz32.trolleys.saturations as a read-only table, one
 * row per saturation. Each row has columns for four detectors, four presence times, three closing
 * groups and three opening groups. The table sits above the inherited scrollpane in a vertical
 * split. The constructor must build the table in initialise before reload fills it, and every
 * later reload replaces the rows or clears them if the configuration cannot be read.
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
 * Saturation inputs/groups
 *
 */
@SuppressWarnings("serial")
public class Table81 extends Table {

	/**
	 * Table initialise 
	 * 
	 * @param configuration
	 */
	public Table81(RTZ32_ControllerConfiguration configuration) {
		super(configuration, "table81.html");
		// Must come before reload: reload writes into table, which only initialise creates, and
		// with a null table the clearData call in reload's catch would itself throw.
		initialise();
		reload(configuration);
	}

	@Override
	public void editable(boolean b) {
		// Only table is assigned in this class; tableinput is left as the base class sets it,
		// hence the null check on each.
		if (tableinput!=null) tableinput.setEditable(b);
		if (table!=null) table.setEditable(b);
	};

	@Override
	public void reload(RTZ32_ControllerConfiguration configuration) {
		// Any exception while reading the nested configuration, such as a null rtz32 or trolleys,
		// clears the rows so no stale data from an earlier configuration stays visible.
		super.reload(configuration);
		try {
			table.tableData.setData(configuration.rtz32.trolleys.saturations);
		} catch (Exception e) {
			table.tableData.clearData();
		}
	}

	/**
	 * Table initialise components
	 */
	private void initialise() {
		FlatPanel panel;

		//Create panel for table values
		panel=new FlatPanel();

		//Create table
		table=new FlatTable("table");
		// The localized header text is also the column's key: the sort column and the renderers
		// below find this column by the same string.
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Saturation"),"number", 0.09f,false,true,0));
		for (int i=0;i<4;i++) {
			// Labels count from 1 while the property path indexes from 0, e.g. i=2 gives "Detector
			// 3" bound to "detectors@2".
			table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Detector") + " " +  (i+1) ,"detectors@"+i,0.065f,true,true,0,0,255));
		}
		for (int i=0;i<4;i++) {
			// Same scheme for the four presence times: i=0 gives "Presence 1" on
			// "presenceTimes@0".
			table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Presence") + " " +  (i+1) ,"presenceTimes@"+i,0.065f,true,true,0,0,255));
		}
		for (int i=0;i<3;i++) {
			// Only three closing and three opening groups exist per row, against four detectors
			// and presence times.
			table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Closing") + " " +  (i+1) ,"groupsClosing@"+i,0.065f,true,true,0,0,255));
		}
		for (int i=0;i<3;i++) {
			table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Opening") + " " +  (i+1) ,"groupsOpening@"+i,0.065f,true,true,0,0,255));
		}
		// Called once all fourteen columns are added, before any look, sort or renderer setting.
		table.initialise();
		table.getLook().colorBackground=FlatGUI.lookDesign.getColor("panel.color.background");
		table.revalidate();
		// Must equal the header text passed to the first column, otherwise the sort does not
		// target it.
		table.tableData.properties.sortNameColumn=Shared.getMessage("Saturation");
		table.tableData.properties.sortAscendent=true;
		table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Starts read-only; editing is switched on only through editable(true).
		table.allowEditing(false);
		table.setEditable(false);

		MyTableCellRenderHeader headerRender;
		MyTableCellRenderValue valueRender;

		headerRender=new MyTableCellRenderHeader(table,new Insets(0,0,1,1));
		valueRender=new MyTableCellRenderValue(table,new Insets(0,0,1,1));

		// The first column gets the header style and every other column the value style; names
		// must match the labels built above exactly.
		table.setFlatCellRender(Shared.getMessage("Saturation"),headerRender);
		// One loop covers Detector and Presence because both have four columns; the next covers
		// the three Closing and Opening columns.
		for (int i=0;i<4;i++) {
			table.setFlatCellRender(Shared.getMessage("Detector") + " " + (i+1),valueRender);
			table.setFlatCellRender(Shared.getMessage("Presence") + " " + (i+1),valueRender);
		}
		for (int i=0;i<3;i++) {
			table.setFlatCellRender(Shared.getMessage("Closing") + " " + (i+1),valueRender);
			table.setFlatCellRender(Shared.getMessage("Opening") + " " + (i+1),valueRender);
		}

		//Set panel layout
		panel.setLayout(new BorderLayout());
		panel.add(table,BorderLayout.CENTER);

		FlatSplitPane splitPane;


		splitPane=new FlatSplitPane();

		// Zero minimum sizes let the divider move all the way to either edge; the preferred height
		// of 120 matches the divider position below.
		panel.setMinimumSize(new Dimension(0,0));
		panel.setPreferredSize(new Dimension(0,120));
		scrollpane.setMinimumSize(new Dimension(0,0));
		scrollpane.setPreferredSize(new Dimension(0,0));
		splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		splitPane.setOneTouchExpandable();
		splitPane.changeDividerSize(16);
		splitPane.setLeftComponent(panel);
		splitPane.setRightComponent(scrollpane);
		// Each resize puts the divider back at 120 pixels from the top, so a manual drag lasts
		// only until the next resize.
		splitPane.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				FlatSplitPane splitPane=(FlatSplitPane)e.getSource();
				splitPane.setDividerLocation(120);
			}
		});

		//Add elements to dialog panel
		setLayout(new BorderLayout());
		add(new FlatTitle(Shared.getMessage("Saturation Inputs / Groups"),32),BorderLayout.NORTH);
		add(splitPane,BorderLayout.CENTER);
	}
}
