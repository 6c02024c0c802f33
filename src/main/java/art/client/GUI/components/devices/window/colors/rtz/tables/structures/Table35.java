/*
 * Shows, for each distribution, which subtables are assigned to it, as a read-only table left of
 * the inherited scrollpane under "Assignment of subtables to programs". The constructor gives
 * "table35.html" to the base class, builds the table and loads configuration.rtz32.programs
 * through reload. reload runs again for later configurations. This class does not override
 * editable, so the inherited version applies.
 */
package art.client.GUI.components.devices.window.colors.rtz.tables.structures;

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

public class Table35 extends Table
{
	public Table35(RTZ32_ControllerConfiguration configuration)
	{
		super(configuration, "table35.html");
		initialise();
		// This call must follow initialise, since reload reads table.
		reload(configuration);
	}

	@Override
	public void reload(RTZ32_ControllerConfiguration configuration)
	{
		super.reload(configuration);

		// Any exception during loading clears the rows, so programs from a previous configuration
		// are not left on screen.
		try {table.tableData.setData(configuration.rtz32.programs);}
		catch (Exception exception) {table.tableData.clearData();}
	}


	private void initialise()
	{
		FlatPanel            panel1    = new FlatPanel();
		MyTableCellRenderValue crvalue;
		MyTableCellRenderHeader crheader;


		table = new FlatTable("table");
		// The key column is titled Distribution but bound to the field number. Four 0.15 columns
		// and two 0.20 columns give 4 × 0.15 + 2 × 0.20 = 1.00 of the width.
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Distribution"), "number", 0.15f, false, true, 0));
		// All five subtable columns share the trailing pair 0 and 3.
		table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Group"), "typeGroupsTable", 0.15f, true, true, 0, 0, 3));
		table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Structure"), "structure", 0.15f, true, true, 0, 0, 3));
		table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Approach trolley"), "subtableApproachingTimesTW", 0.20f, true, true, 0, 0, 3));
		table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Tolerance/Inhibition"), "subtableToleranceTimesTW", 0.20f, true, true, 0, 0, 3));
		table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Transition"), "subtableGroupTransitions", 0.15f, true, true, 0, 0, 3));
		table.initialise();
		table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");
		table.revalidate();
		// The sort column is named by its translated title, so it must match the Distribution
		// title used when the column was added.
		table.tableData.properties.sortNameColumn = Shared.getMessage("Distribution");
		table.tableData.properties.sortAscendent  = true;
		table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.allowEditing(false);
		table.setEditable(false);
		// The key column gets the header renderer, and one value renderer instance is shared by
		// the five other columns.
		crheader = new MyTableCellRenderHeader(table, new Insets(0, 0, 1, 1));
		crvalue  = new MyTableCellRenderValue(table, new Insets(0, 0, 1, 1));
		table.setFlatCellRender(Shared.getMessage("Distribution"), crheader);
		table.setFlatCellRender(Shared.getMessage("Group"), crvalue);
		table.setFlatCellRender(Shared.getMessage("Structure"), crvalue);
		table.setFlatCellRender(Shared.getMessage("Approach trolley"), crvalue);
		table.setFlatCellRender(Shared.getMessage("Tolerance/Inhibition"), crvalue);
		table.setFlatCellRender(Shared.getMessage("Transition"), crvalue);

		panel1.setLayout(new BorderLayout());
		panel1.add(table, BorderLayout.CENTER);
		panel1.setRaisedBorder(0, 0, 1, 0);
		FlatSplitPane sp = new FlatSplitPane();
		sp.setOrientation(1);
		sp.setOneTouchExpandable();
		sp.changeDividerSize(16);
		sp.setLeftComponent(panel1);
		sp.setRightComponent(scrollpane);
		// Zero minimum sizes on both sides let either half of the split pane shrink completely.
		panel1.setMinimumSize(new Dimension(0, 0));
		panel1.setPreferredSize(new Dimension(700, 0));
		scrollpane.setMinimumSize(new Dimension(0, 0));
		scrollpane.setPreferredSize(new Dimension(0, 0));
		// Each resize returns the divider to 700 pixels, the preferred width of panel1, overriding
		// any position the user dragged to.
		sp.addComponentListener(new ComponentAdapter()
		{	@Override
			public void componentResized(ComponentEvent e)
			{
				FlatSplitPane depsp = (FlatSplitPane) e.getSource();
				depsp.setDividerLocation(700);
			}
		});
		setLayout(new BorderLayout());
		add(new FlatTitle(Shared.getMessage("Assignment of subtables to programs"), 32), BorderLayout.NORTH);
		add(sp, BorderLayout.CENTER);
	}

}
