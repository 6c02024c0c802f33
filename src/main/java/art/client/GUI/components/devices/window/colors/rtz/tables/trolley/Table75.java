/*
 * Shows the tolerance and inhibition times of the trolley groups, handing the configuration's
 * times array straight to the table model instead of building local row objects. The constructor
 * builds the columns in initialise before reload fills them. editable lets a caller switch editing
 * of both the table and the inherited tableinput component.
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

public class Table75 extends Table {
  public Table75(final RTZ32_ControllerConfiguration configuration) {
    super(configuration, "table75.html");
    initialise();
    reload(configuration);
  }

  /**
   * Each component is null-checked, so this can be called whether or not table or tableinput
   * exists yet.
   */
  @Override
  public void editable(final boolean value) {
    if (tableinput != null)
      tableinput.setEditable(value);
    if (table != null)
      table.setEditable(value);
  }

  @Override
  public void reload(final RTZ32_ControllerConfiguration configuration) {
    super.reload(configuration);
    try {
      // The column keys number, toleranceTime and inhibitionTime are matched against the objects
      // in times; a null on this path or a failing setData empties the table instead.
      table.tableData.setData(configuration.rtz32.trolleys.times);
    } catch (final Exception exception) {
      table.tableData.clearData();
    }
  }

  private void initialise() {
    final FlatPanel panel = new FlatPanel();
    table = new FlatTable("table");
    table.tableData
        .addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Table"), "number", 0.39f,
            false,
            true, 0));
    table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Tolerance time"), "toleranceTime", 0.4f,
        true, true, 0, 0, 255));
    table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Inhibition time"), "inhibitionTime", 0.4f,
        true, true, 0, 0, 255));
    table.initialise();
    table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");
    table.revalidate();
    table.tableData.properties.sortNameColumn = Shared.getMessage("Table");
    table.tableData.properties.sortAscendent = true;
    table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Editing starts off, and only a later call to editable(true) turns setEditable back on, while
    // allowEditing stays false as far as this class goes.
    table.allowEditing(false);
    table.setEditable(false);
    final MyTableCellRenderHeader headerRender =
        new MyTableCellRenderHeader(table, new Insets(0, 0, 1, 1));
    final MyTableCellRenderValue valueRender =
        new MyTableCellRenderValue(table, new Insets(0, 0, 1, 1));
    // Renderers are found by the localized titles given to addTableColumn, so both places must use
    // the same message key.
    table.setFlatCellRender(Shared.getMessage("Table"), headerRender);
    table.setFlatCellRender(Shared.getMessage("Tolerance time"), valueRender);
    table.setFlatCellRender(Shared.getMessage("Inhibition time"), valueRender);
    panel.setLayout(new BorderLayout());
    panel.add(table, BorderLayout.CENTER);
    final FlatSplitPane splitPane = new FlatSplitPane();
    panel.setMinimumSize(new Dimension(0, 0));
    // The table asks for 400 pixels of width and the scrollpane for none, so the table takes the
    // left 400 pixels, and the resize listener below puts the divider back there on every resize.
    panel.setPreferredSize(new Dimension(400, 0));
    scrollpane.setMinimumSize(new Dimension(0, 0));
    scrollpane.setPreferredSize(new Dimension(0, 0));
    splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
    splitPane.setOneTouchExpandable();
    splitPane.changeDividerSize(16);
    splitPane.setLeftComponent(panel);
    splitPane.setRightComponent(scrollpane);
    splitPane.addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(final ComponentEvent e) {
        final FlatSplitPane splitPane = (FlatSplitPane) e.getSource();
        splitPane.setDividerLocation(400);
      }
    });
    setLayout(new BorderLayout());
    add(new FlatTitle(Shared.getMessage("Trolley groups times"), 32), BorderLayout.NORTH);
    add(splitPane, BorderLayout.CENTER);
  }
}
