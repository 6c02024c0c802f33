/*
 * Presents the programmable outputs (rtz32.outputs) as a read-only table of output number, type
 * and code. The layout matches the inputs table: the table sits on the left of a split pinned at
 * 600 pixels, with the inherited scrollpane on the right. initialise must run before reload, which
 * fills the table that initialise creates. editable switches tableinput and this table together.
 */
package art.client.GUI.components.devices.window.colors.rtz.tables.trolley;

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

public class Table32 extends Table {
	public Table32(final RTZ32_ControllerConfiguration controllerConfiguration) {
		super(controllerConfiguration, "table32.html");
		initialise();
		reload(controllerConfiguration);
	}

	/**
	 * Fields that are still null are skipped, so a call made before initialise has assigned table
	 * does not fail.
	 */
	@Override
	public void editable(final boolean state) {
		if (this.tableinput != null) {
			this.tableinput.setEditable(state);
		}
		if (this.table != null) {
			this.table.setEditable(state);
		}
	}

	/**
	 * Any exception while reading rtz32.outputs or loading it, including one caused by a null
	 * rtz32, clears the rows instead of leaving stale data.
	 */
	@Override
	public void reload(final RTZ32_ControllerConfiguration controllerConfiguration) {
		super.reload(controllerConfiguration);

		try {
			this.table.tableData.setData(controllerConfiguration.rtz32.outputs);
		} catch (final Exception e) {
			this.table.tableData.clearData();
		}
	}

	private void initialise() {
		final FlatPanel colorsPanel = new FlatPanel();
		this.table = new FlatTable("table");

		// Type keeps the helper's last argument at 7, as on the inputs table, while Code uses 15
		// instead of 31.
		this.table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Output"), "number", 0.16f, false, true, 0));
		this.table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Type"), "type", 0.14f, true, true, 0, 0, 7));
		this.table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Code"), "code", 0.14f, true, true, 0, 0, 15));

		this.table.initialise();
		this.table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");
		this.table.revalidate();

		// Sorting and renderers look columns up by localized header text, so these keys must match
		// the ones passed to addTableColumn.
		this.table.tableData.properties.sortNameColumn = Shared.getMessage("Output");
		this.table.tableData.properties.sortAscendent = true;
		this.table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// A later editable call changes only setEditable; allowEditing(false) stays as set here.
		this.table.allowEditing(false);
		this.table.setEditable(false);

		final MyTableCellRenderHeader headerrender = new MyTableCellRenderHeader(this.table, new Insets(0, 0, 1, 1));
		final MyTableCellRenderValue valuerender = new MyTableCellRenderValue(this.table, new Insets(0, 0, 1, 1));

		this.table.setFlatCellRender(Shared.getMessage("Output"), headerrender);
		this.table.setFlatCellRender(Shared.getMessage("Type"), valuerender);
		this.table.setFlatCellRender(Shared.getMessage("Code"), valuerender);

		colorsPanel.setLayout(new BorderLayout());
		colorsPanel.add(this.table, BorderLayout.CENTER);

		final FlatSplitPane split = new FlatSplitPane();
		split.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		split.setOneTouchExpandable();
		split.changeDividerSize(16);

		split.setLeftComponent(colorsPanel);
		split.setRightComponent(scrollpane);

		// The 600 preferred width must match the divider position restored on resize. Zero
		// minimums let the divider collapse either side.
		colorsPanel.setMinimumSize(new Dimension(0, 0));
		colorsPanel.setPreferredSize(new Dimension(600, 0));

		scrollpane.setMinimumSize(new Dimension(0, 0));
		scrollpane.setPreferredSize(new Dimension(0, 0));

		// Keep the divider at a fixed position whenever the pane is resized
		split.addComponentListener(new ComponentAdapter() {
			// Each resize resets the divider to 600 pixels. In a 1,000-pixel pane the scrollpane
			// keeps about 384 pixels after the 16-pixel divider, and manual drags last only until
			// the next resize.
			@Override
			public void componentResized(final ComponentEvent e) {
				final FlatSplitPane split = (FlatSplitPane) e.getSource();
				split.setDividerLocation(600);
			}
		});

		setLayout(new BorderLayout());
		add(new FlatTitle(Shared.getMessage("Programmable outputs"), 32), BorderLayout.NORTH);
		add(split, BorderLayout.CENTER);
	}

}
