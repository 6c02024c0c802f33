/*
 * Shows the controller's timetable entries in a read-only table beside the inherited scrollpane,
 * under a "Timetables" title. The constructor hands the configuration and "table53.html" to the
 * base class, builds the widgets, then fills the rows from configuration.rtz32.timetables. reload
 * repeats that fill whenever a new configuration arrives, and editable switches the widgets
 * between read-only and editable.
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

import javax.swing.ListSelectionModel;

public class Table53_60 extends Table
{
	public Table53_60(RTZ32_ControllerConfiguration configuration)
	{
		super(configuration, "table53.html");
		// initialise must run before reload, because reload dereferences table, which is only
		// created in initialise.
		initialise();
		reload(configuration);
	}

	@Override
	public void editable(boolean enabled)
	{
		// This class creates only table; the null checks let the same body skip tableinput when it
		// is unset.
		if (tableinput != null) tableinput.setEditable(enabled);
		if (table != null) table.setEditable(enabled);
	}

	@Override
	public void reload(RTZ32_ControllerConfiguration configuration)
	{
		super.reload(configuration);

		// Any exception while loading, for instance a null rtz32, empties the table instead of
		// leaving rows from the previous configuration on screen.
		try {table.tableData.setData(configuration.rtz32.timetables);}
		catch (Exception exception) {table.tableData.clearData();}
	}


	private void initialise()
	{
		FlatPanel            panel1    = new FlatPanel();
		MyTableCellRenderValue crvalue;
		MyTableCellRenderHeader crheader;


		table = new FlatTable("table");
		// Number is the numeric key column. Its fraction 0.16 plus six columns of 0.14 gives 0.16
		// + 6 × 0.14 = 1.00 of the table width.
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Number"), "number", 0.16f, false, true, 0));
		// The trailing 0 and 23 here, and 0 and 59 for Minute, match the clock ranges of hours and
		// minutes. The later columns use 0 to 1, 0 to 3, 0 to 1 and 0 to 15.
		table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Hour"), "hour", 0.14f, true, true, 0, 0, 23));
		table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Minute"), "minute", 0.14f, true, true, 0, 0, 59));
		table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Time/Remote"), "timeSelection", 0.14f, true, true, 0, 0, 1));
		table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Synchronism"), "synchronismType", 0.14f, true, true, 0, 0, 3));
		table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Colors/Flashing"), "operationMode", 0.14f, true, true, 0, 0, 1));
		table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Distribution"), "program", 0.14f, true, true, 0, 0, 15));
		table.initialise();
		table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");
		table.revalidate();
		// Sorting is named by the translated column title, so this string must stay identical to
		// the one passed when the Number column was added.
		table.tableData.properties.sortNameColumn = Shared.getMessage("Number");
		table.tableData.properties.sortAscendent  = true;
		// Standard Swing single selection: at most one timetable row can be selected at a time.
		table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The table starts read-only. A later editable call changes only setEditable and never
		// calls allowEditing.
		table.allowEditing(false);
		table.setEditable(false);
		crheader = new MyTableCellRenderHeader(table, new Insets(0, 0, 1, 1));
		crvalue  = new MyTableCellRenderValue(table, new Insets(0, 0, 1, 1));
		// Renderers are keyed by the same translated titles. The Number key column gets the header
		// renderer, and the six data columns share one value renderer instance.
		table.setFlatCellRender(Shared.getMessage("Number"), crheader);
		table.setFlatCellRender(Shared.getMessage("Hour"), crvalue);
		table.setFlatCellRender(Shared.getMessage("Minute"), crvalue);
		table.setFlatCellRender(Shared.getMessage("Time/Remote"), crvalue);
		table.setFlatCellRender(Shared.getMessage("Synchronism"), crvalue);
		table.setFlatCellRender(Shared.getMessage("Colors/Flashing"), crvalue);
		table.setFlatCellRender(Shared.getMessage("Distribution"), crvalue);

		panel1.setLayout(new BorderLayout());
		panel1.add(table, BorderLayout.CENTER);
		FlatSplitPane sp = new FlatSplitPane();
		// Zero minimum sizes on both sides let the split pane shrink either side completely.
		panel1.setMinimumSize(new Dimension(0, 0));
		panel1.setPreferredSize(new Dimension(900, 0));
		scrollpane.setMinimumSize(new Dimension(0, 0));
		scrollpane.setPreferredSize(new Dimension(0, 0));
		sp.setOrientation(1);
		sp.setOneTouchExpandable();
		sp.changeDividerSize(16);
		sp.setLeftComponent(panel1);
		sp.setRightComponent(scrollpane);
		// On every resize the divider is reset to 900 pixels, matching panel1's preferred width,
		// so a divider dragged by the user snaps back at the next resize.
		sp.addComponentListener(new ComponentAdapter()
		{	@Override
			public void componentResized(ComponentEvent e)
			{
				FlatSplitPane depsp = (FlatSplitPane) e.getSource();
				depsp.setDividerLocation(900);
			}
		});
		setLayout(new BorderLayout());
		add(new FlatTitle(Shared.getMessage("Timetables"), 32), BorderLayout.NORTH);
		add(sp, BorderLayout.CENTER);
	}

}
