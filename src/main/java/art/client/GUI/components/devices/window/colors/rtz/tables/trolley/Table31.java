/*
 * Presents the programmable inputs (rtz32.inputs) as a read-only table: an input number plus three
 * type/code pairs per input. The table sits to the left of a split whose right side is the
 * inherited scrollpane. initialise runs before reload because reload fills the table that
 * initialise creates. editable then toggles the inherited tableinput and this table together.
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

public class Table31 extends Table {
	public Table31(final RTZ32_ControllerConfiguration controllerConfiguration) {
		super(controllerConfiguration, "table31.html");
		initialise();
		reload(controllerConfiguration);
	}

	/**
	 * The null checks skip any field not yet assigned, so calling this before initialise does not
	 * fail on table.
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
	 * Any exception while reading rtz32.inputs or loading it, such as one caused by a null rtz32,
	 * empties the table rather than keeping the previous configuration's rows.
	 */
	@Override
	public void reload(final RTZ32_ControllerConfiguration controllerConfiguration) {
		super.reload(controllerConfiguration);

		try {
			this.table.tableData.setData(controllerConfiguration.rtz32.inputs);
		} catch (final Exception e) {
			this.table.tableData.clearData();
		}
	}

	private void initialise() {
		final FlatPanel colorsPanel = new FlatPanel();
		this.table = new FlatTable("table");

		// The six pair columns differ only in field name and in the helper's last argument: 7 for
		// every type column and 31 for every code column. Adding a fourth pair means repeating
		// both values and registering a renderer for its headers below.
		this.table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Input"), "number", 0.16f, false, true, 0));
		this.table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Type 1"), "type1", 0.14f, true, true, 0, 0, 7));
		this.table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Code 1"), "code1", 0.14f, true, true, 0, 0, 31));
		this.table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Type 2"), "type2", 0.14f, true, true, 0, 0, 7));
		this.table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Code 2"), "code2", 0.14f, true, true, 0, 0, 31));
		this.table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Type 3"), "type3", 0.14f, true, true, 0, 0, 7));
		this.table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Code 3"), "code3", 0.14f, true, true, 0, 0, 31));

		this.table.initialise();
		this.table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");
		this.table.revalidate();

		// Sorting and renderers find columns by localized header text, so these message keys must
		// match the ones used when the columns were added.
		this.table.tableData.properties.sortNameColumn = Shared.getMessage("Input");
		this.table.tableData.properties.sortAscendent = true;
		this.table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// editable later toggles only setEditable. The allowEditing(false) set here is not touched
		// by it.
		this.table.allowEditing(false);
		this.table.setEditable(false);

		final MyTableCellRenderHeader headerrender = new MyTableCellRenderHeader(this.table, new Insets(0, 0, 1, 1));
		final MyTableCellRenderValue valuerender = new MyTableCellRenderValue(this.table, new Insets(0, 0, 1, 1));

		this.table.setFlatCellRender(Shared.getMessage("Input"), headerrender);
		this.table.setFlatCellRender(Shared.getMessage("Type 1"), valuerender);
		this.table.setFlatCellRender(Shared.getMessage("Code 1"), valuerender);
		this.table.setFlatCellRender(Shared.getMessage("Type 2"), valuerender);
		this.table.setFlatCellRender(Shared.getMessage("Code 2"), valuerender);
		this.table.setFlatCellRender(Shared.getMessage("Type 3"), valuerender);
		this.table.setFlatCellRender(Shared.getMessage("Code 3"), valuerender);

		colorsPanel.setLayout(new BorderLayout());
		colorsPanel.add(this.table, BorderLayout.CENTER);

		final FlatSplitPane split = new FlatSplitPane();
		split.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		split.setOneTouchExpandable();
		split.changeDividerSize(16);

		split.setLeftComponent(colorsPanel);
		split.setRightComponent(scrollpane);

		// The 600 preferred width matches the divider position restored on resize, so change both
		// together. Zero minimums let either side collapse.
		colorsPanel.setMinimumSize(new Dimension(0, 0));
		colorsPanel.setPreferredSize(new Dimension(600, 0));

		scrollpane.setMinimumSize(new Dimension(0, 0));
		scrollpane.setPreferredSize(new Dimension(0, 0));

		// Keep the divider at a fixed position whenever the pane is resized
		split.addComponentListener(new ComponentAdapter() {
			// Each resize puts the divider back at 600 pixels. An 800-pixel pane leaves the
			// scrollpane about 184 pixels after the 16-pixel divider, and a manual drag holds only
			// until the next resize.
			@Override
			public void componentResized(final ComponentEvent e) {
				final FlatSplitPane split = (FlatSplitPane) e.getSource();
				split.setDividerLocation(600);
			}
		});

		setLayout(new BorderLayout());
		add(new FlatTitle(Shared.getMessage("Programmable inputs"), 32), BorderLayout.NORTH);
		add(split, BorderLayout.CENTER);
	}

}
