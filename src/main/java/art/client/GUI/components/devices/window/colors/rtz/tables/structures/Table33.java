/*
 * Lists the emergency transitions of the controller configuration in a read-only four-column
 * table, placed left of the inherited scrollpane under an "Emergency plans - Transients" title.
 * The constructor passes "table33.html" to the base class, builds the table, then loads
 * configuration.rtz32.emergencyTransitions through reload. Later reload calls repeat that load for
 * each new configuration. editable toggles whichever of tableinput and table exists.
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

public class Table33 extends Table
{
	public Table33(RTZ32_ControllerConfiguration configuration)
	{
		super(configuration, "table33.html");
		// initialise creates table, which reload dereferences, so this order is required.
		initialise();
		reload(configuration);
	}

	@Override
	public void editable(boolean enabled)
	{
		if (tableinput != null) tableinput.setEditable(enabled);
		if (table != null) table.setEditable(enabled);
	}

	@Override
	public void reload(RTZ32_ControllerConfiguration configuration)
	{
		super.reload(configuration);

		// A failure while reading the transitions clears the rows rather than keeping stale ones
		// from an earlier configuration.
		try {table.tableData.setData(configuration.rtz32.emergencyTransitions);}
		catch (Exception exception) {table.tableData.clearData();}
	}


	private void initialise()
	{
		FlatPanel            panel1    = new FlatPanel();
		MyTableCellRenderValue crvalue;
		MyTableCellRenderHeader crheader;


		table = new FlatTable("table");
		// The key column is alphanumeric and taken from each row's name field. With the three
		// State columns at 0.25 each, the widths sum to 4 × 0.25 = 1.00.
		table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Transition"), "name", 0.25f, false, true, 0));
		// The suffixes @0, @1 and @2 on the same transitions field line up with State 1, 2 and 3.
		// Each of the three columns carries the trailing pair 0 and 6.
		table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("State 1"), "transitions@0", 0.25f, true, true, 0, 0, 6));
		table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("State 2"), "transitions@1", 0.25f, true, true, 0, 0, 6));
		table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("State 3"), "transitions@2", 0.25f, true, true, 0, 0, 6));
		table.initialise();
		table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");
		table.revalidate();
		// Sort and renderer lookups use the translated titles, so "Transition" here and below must
		// match the title given to the key column.
		table.tableData.properties.sortNameColumn = Shared.getMessage("Transition");
		table.tableData.properties.sortAscendent  = true;
		table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.allowEditing(false);
		table.setEditable(false);
		// One header renderer serves the key column and one value renderer is shared by all three
		// State columns. Both use a one-pixel bottom and right inset.
		crheader = new MyTableCellRenderHeader(table, new Insets(0, 0, 1, 1));
		crvalue  = new MyTableCellRenderValue(table, new Insets(0, 0, 1, 1));
		table.setFlatCellRender(Shared.getMessage("Transition"), crheader);
		table.setFlatCellRender(Shared.getMessage("State 1"), crvalue);
		table.setFlatCellRender(Shared.getMessage("State 2"), crvalue);
		table.setFlatCellRender(Shared.getMessage("State 3"), crvalue);

		panel1.setLayout(new BorderLayout());
		panel1.add(table, BorderLayout.CENTER);
		FlatSplitPane sp = new FlatSplitPane();
		sp.setOrientation(1);
		sp.setOneTouchExpandable();
		sp.changeDividerSize(16);
		sp.setLeftComponent(panel1);
		sp.setRightComponent(scrollpane);
		panel1.setMinimumSize(new Dimension(0, 0));
		panel1.setPreferredSize(new Dimension(600, 0));
		scrollpane.setMinimumSize(new Dimension(0, 0));
		scrollpane.setPreferredSize(new Dimension(0, 0));
		// Each resize puts the divider back at 600 pixels, the preferred width of panel1, undoing
		// any manual drag.
		sp.addComponentListener(new ComponentAdapter()
		{	@Override
			public void componentResized(ComponentEvent e)
			{
				FlatSplitPane depsp = (FlatSplitPane) e.getSource();
				depsp.setDividerLocation(600);
			}
		});
		setLayout(new BorderLayout());
		add(new FlatTitle(Shared.getMessage("Emergency plans - Transients"), 32), BorderLayout.NORTH);
		add(sp, BorderLayout.CENTER);
	}

}
