/*
 * Shows the microregulation access list of an RTZ32 controller configuration as a read-only
 * two-column table with one row per access, giving its number and delay. The constructor builds
 * the widgets in initialise and then fills them through reload, which can be called again later
 * with another configuration. The table sits on the left of a horizontal split pane, with the
 * inherited scrollpane on the right, and the divider is pinned at 300 pixels.
 */
package art.client.GUI.components.devices.window.colors.rtz.tables.microregulation;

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

public class Table68 extends Table
{
	public Table68(RTZ32_ControllerConfiguration configuration)
	{
		super(configuration, "table68.html");
		// initialise must run before reload, because reload dereferences this.table in its try
		// block and in its catch block.
		initialise();
		reload(configuration);
	}

	@Override
	public void editable(boolean value)
	{
		// initialise creates only table in this class, so tableinput can be null; the checks let
		// one override serve whichever widget exists.
		if(this.tableinput != null)
			this.tableinput.setEditable(value);
		if(this.table != null)
			this.table.setEditable(value);
	}

	@Override
	public void reload(RTZ32_ControllerConfiguration configuration)
	{
		super.reload(configuration);

		try {
			this.table.tableData.setData(configuration.rtz32.microregulation.accesses);
		}
		catch(Exception ec) {
			// Any failure, such as a null link in the configuration.rtz32.microregulation chain,
			// empties the rows instead of leaving data from an earlier configuration.
			this.table.tableData.clearData();
		}
	}

	private void initialise()
	{
		FlatPanel panel;
		FlatSplitPane splitpane;

		panel = new FlatPanel();

		this.table = new FlatTable("table");
		this.table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Access"), "number", 0.5f, false, true, 0));
		this.table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Delay"), "delay", 0.5f, true, true, 0, 0, 255));
		this.table.initialise();

		this.table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");

		this.table.revalidate();

		// Sorting and the renderers below find columns by their translated label, so these strings
		// must match the labels passed to addTableColumn.
		this.table.tableData.properties.sortNameColumn = Shared.getMessage("Access");
		this.table.tableData.properties.sortAscendent = true;

		this.table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.table.allowEditing(false);

		this.table.setEditable(false);

		MyTableCellRenderHeader flatCellRenderHeader;
		MyTableCellRenderValue flatCellRenderValue;

		flatCellRenderHeader = new MyTableCellRenderHeader(this.table, new Insets(0, 0, 1, 1));
		flatCellRenderValue = new MyTableCellRenderValue(this.table, new Insets(0, 0, 1, 1));

		this.table.setFlatCellRender(Shared.getMessage("Access"), flatCellRenderHeader);
		this.table.setFlatCellRender(Shared.getMessage("Delay"), flatCellRenderValue);

		panel.setLayout(new BorderLayout());
		panel.add(this.table, BorderLayout.CENTER);

		splitpane = new FlatSplitPane();

		panel.setMinimumSize(new Dimension(0, 0));
		panel.setPreferredSize(new Dimension(300, 0));

		this.scrollpane.setMinimumSize(new Dimension(0, 0));
		// With zero minimum and preferred sizes, the scrollpane gets only the width left after the
		// 300-pixel panel. It is not assigned in this class, so it must already exist when
		// initialise runs.
		this.scrollpane.setPreferredSize(new Dimension(0, 0));

		splitpane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		splitpane.setOneTouchExpandable();
		splitpane.changeDividerSize(16);
		splitpane.setLeftComponent(panel);
		splitpane.setRightComponent(this.scrollpane);

		splitpane.addComponentListener(
		new ComponentAdapter()
		{
			@Override
			public void componentResized(ComponentEvent e)
			{
				FlatSplitPane splitpane;

				splitpane = (FlatSplitPane)e.getSource();

				// Resetting the divider on each resize undoes any drag. A pane resized to 900
				// pixels still gives 300 to the table and about 584 to the right side, after the
				// 16-pixel divider.
				splitpane.setDividerLocation(300);
			}
		});

		setLayout(new BorderLayout());
		add(new FlatTitle(Shared.getMessage("Microregulation. Acceses delays"), 32), BorderLayout.NORTH);
		add(splitpane, BorderLayout.CENTER);
	}
}
