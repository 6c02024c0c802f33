/*
 * Lists the configuration's groups (rtz32.groups) with one row per group number. Six columns each
 * show the color of one structure transition between A, B and C. Like Table37, it builds the table
 * and split layout in initialise before the first reload fills them. Unlike Table37, it overrides
 * editable so that the inherited tableinput and this table follow a single switch.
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

import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

public class Table38_40 extends Table {
	public Table38_40(RTZ32_ControllerConfiguration controllerConfiguration) {
		super(controllerConfiguration, "table38.html");
		initialise();
		reload(controllerConfiguration);
	}

	/**
	 * Each field is changed only when it is non-null, so a call that arrives before initialise has
	 * assigned table leaves the table alone instead of failing.
	 */
	@Override
	public void editable(boolean state) {
		if (this.tableinput != null) {
			this.tableinput.setEditable(state);
		}

		if (this.table != null) {
			this.table.setEditable(state);
		}
	}

	/**
	 * Any exception while reading rtz32.groups or loading it, such as one caused by a null rtz32,
	 * empties the table rather than leaving the previous configuration's rows on screen.
	 */
	@Override
	public void reload(RTZ32_ControllerConfiguration controllerConfiguration) {
		super.reload(controllerConfiguration);

		try {
			this.table.tableData.setData(controllerConfiguration.rtz32.groups);
		} catch (final Exception e) {
			this.table.tableData.clearData();
		}
	}

	private void initialise() {
		final FlatPanel colorsPanel = new FlatPanel();

		this.table = new FlatTable("table");

		this.table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Group"), "number", 0.10f, false, true, 0));

		// Each transition column reads color from one structuresTransitions entry, numbered 0 to 5
		// after the @. The header order A -> B, B -> A, C -> A, A -> C, B -> C, C -> B is paired
		// with those numbers, so reordering either side changes which transition a column shows.
		// The boolean flag alternates true, false across each pair.
		this.table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Estructure A -> B"), "structuresTransitions@0.color", 0.15f, true, true, 0));
		this.table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Estructure B -> A"), "structuresTransitions@1.color", 0.15f, false, true, 0));

		this.table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Estructure C -> A"), "structuresTransitions@2.color", 0.15f, true, true, 0));
		this.table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Estructure A -> C"), "structuresTransitions@3.color", 0.15f, false, true, 0));

		this.table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Estructure B -> C"), "structuresTransitions@4.color", 0.15f, true, true, 0));
		this.table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Estructure C -> B"), "structuresTransitions@5.color", 0.15f, false, true, 0));

		this.table.initialise();
		this.table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");
		this.table.revalidate();

		// Sorting and the renderers below find columns by localized header text, so these message
		// keys must match the ones passed to addTableColumn exactly.
		this.table.tableData.properties.sortNameColumn = Shared.getMessage("Group");
		this.table.tableData.properties.sortAscendent = true;
		this.table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The table's zero minimum, together with the panel's zero minimum below, lets the divider
		// shrink the left side all the way.
		this.table.setMinimumSize(new Dimension(0, 0));
		this.table.allowEditing(false);
		this.table.setEditable(false);

		final MyTableCellRenderHeader headerrender = new MyTableCellRenderHeader(this.table, new Insets(0, 0, 1, 1));
		final MyTableCellRenderValue valuerender = new MyTableCellRenderValue(this.table, new Insets(0, 0, 1, 1));

		this.table.setFlatCellRender(Shared.getMessage("Group"), headerrender);
		this.table.setFlatCellRender(Shared.getMessage("Estructure A -> B"), valuerender);
		this.table.setFlatCellRender(Shared.getMessage("Estructure B -> A"), valuerender);
		this.table.setFlatCellRender(Shared.getMessage("Estructure C -> A"), valuerender);
		this.table.setFlatCellRender(Shared.getMessage("Estructure A -> C"), valuerender);
		this.table.setFlatCellRender(Shared.getMessage("Estructure B -> C"), valuerender);
		this.table.setFlatCellRender(Shared.getMessage("Estructure C -> B"), valuerender);

		colorsPanel.setLayout(new BorderLayout());
		colorsPanel.add(this.table, BorderLayout.CENTER);

		final FlatSplitPane split = new FlatSplitPane();

		colorsPanel.setMinimumSize(new Dimension(0, 0));
		// 900 is both the panel's preferred width and the divider position restored on resize.
		// Change both together, or the first layout and every resized layout will differ.
		colorsPanel.setPreferredSize(new Dimension(900, 0));

		scrollpane.setMinimumSize(new Dimension(0, 0));
		scrollpane.setPreferredSize(new Dimension(0, 0));

		split.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		split.setOneTouchExpandable();
		split.changeDividerSize(16);

		split.setLeftComponent(colorsPanel);
		split.setRightComponent(scrollpane);

		// Keep the divider at a fixed position whenever the pane is resized
		split.addComponentListener(new ComponentAdapter() {
			// Resetting on each resize keeps the table at 900 pixels. In a 1,200-pixel pane the
			// scrollpane gets about 284 pixels after the 16-pixel divider, and any manual drag is
			// undone by the next resize.
			@Override
			public void componentResized(final ComponentEvent e) {
				final FlatSplitPane split = (FlatSplitPane) e.getSource();
				split.setDividerLocation(900);
			}
		});

		setLayout(new BorderLayout());
		add(new FlatTitle(Shared.getMessage("Types assignment to groups"), 32), BorderLayout.NORTH);
		add(split, BorderLayout.CENTER);
	}

}
