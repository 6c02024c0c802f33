/*
 * Lists, for each entry of programs, four master correlation times and four slave timeouts from
 * its trolley settings, as one read-only table row per program. The constructor calls initialise
 * before reload because reload writes into the table field that initialise creates. Loops over
 * indices 1 to 4 produce the repeating column keys, titles and renderers, so those loops must
 * agree with the TableData field names.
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

public class Table80 extends Table {
  public Table80(final RTZ32_ControllerConfiguration configuration) {
    super(configuration, "table80.html");
    initialise();
    reload(configuration);
  }

  @Override
  public void reload(final RTZ32_ControllerConfiguration configuration) {
    super.reload(configuration);
    try {
      // There is one row per entry of programs, so an empty array gives an empty table, and a null
      // on this path throws into the catch that clears it.
      final TableData[] data = new TableData[configuration.rtz32.programs.length];
      for (int i = 0; i < configuration.rtz32.programs.length; i++) {
        data[i] = new TableData();
        // Programs are numbered from 1 for display, so array index 0 shows as 1.
        data[i].program = i + 1;
        // Each program needs at least four master and four slave correlations; with fewer, this
        // index throws and the catch empties the whole table rather than keeping the rows built so
        // far.
        data[i].correlation1 = configuration.rtz32.programs[i].trolley.correlationsMaster[0].time;
        data[i].correlation2 = configuration.rtz32.programs[i].trolley.correlationsMaster[1].time;
        data[i].correlation3 = configuration.rtz32.programs[i].trolley.correlationsMaster[2].time;
        data[i].correlation4 = configuration.rtz32.programs[i].trolley.correlationsMaster[3].time;
        data[i].timeout1 = configuration.rtz32.programs[i].trolley.correlationsSlave[0].time;
        data[i].timeout2 = configuration.rtz32.programs[i].trolley.correlationsSlave[1].time;
        data[i].timeout3 = configuration.rtz32.programs[i].trolley.correlationsSlave[2].time;
        data[i].timeout4 = configuration.rtz32.programs[i].trolley.correlationsSlave[3].time;
      }
      table.tableData.setData(data);
    } catch (final Exception exception) {
      table.tableData.clearData();
    }
  }

  private void initialise() {
    final FlatPanel panel = new FlatPanel();
    table = new FlatTable("table");
    table.tableData
        .addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Distribution"), "program", 0.12f,
            false, true, 0));
    // For example, i = 2 gives the localized title plus " 3" and the key correlation3, which
    // matches the TableData field.
    for (int i = 0; i < 4; i++)
      table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Correlation") + " " + (i + 1),
          "correlation" + (i + 1), 0.11f, true, true, 0, 0, 255));
    for (int i = 0; i < 4; i++)
      table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Timeout") + " " + (i + 1), "timeout" + (i + 1),
          0.11f, true, true, 0, 0,
          255));
    table.initialise();
    table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");
    table.revalidate();
    table.tableData.properties.sortNameColumn = Shared.getMessage("Distribution");
    table.tableData.properties.sortAscendent = true;
    table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.allowEditing(false);
    table.setEditable(false);
    final MyTableCellRenderHeader headerRender = new MyTableCellRenderHeader(
        table, new Insets(0, 0, 1, 1));
    final MyTableCellRenderValue valueRender = new MyTableCellRenderValue(
        table, new Insets(0, 0, 1, 1));
    table.setFlatCellRender(Shared.getMessage("Distribution"), headerRender);
    // The titles are rebuilt with the same concatenation as in the column loops so the renderer
    // lookup finds them; changing the format in only one loop breaks the match.
    for (int i = 0; i < 4; i++) {
      table.setFlatCellRender(Shared.getMessage("Correlation") + " " + (i + 1), valueRender);
      table.setFlatCellRender(Shared.getMessage("Timeout") + " " + (i + 1), valueRender);
    }
    panel.setLayout(new BorderLayout());
    panel.add(table, BorderLayout.CENTER);
    final FlatSplitPane splitPane = new FlatSplitPane();
    panel.setMinimumSize(new Dimension(0, 0));
    // The table panel asks for 900 pixels of width and the scrollpane for none, which matches the
    // divider position the resize listener enforces.
    panel.setPreferredSize(new Dimension(900, 0));
    scrollpane.setMinimumSize(new Dimension(0, 0));
    scrollpane.setPreferredSize(new Dimension(0, 0));
    splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
    splitPane.setOneTouchExpandable();
    splitPane.changeDividerSize(16);
    splitPane.setLeftComponent(panel);
    splitPane.setRightComponent(scrollpane);
    // Every resize moves the divider back to 900 pixels, which undoes any position the user
    // dragged it to.
    splitPane.addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(final ComponentEvent e) {
        final FlatSplitPane splitPane = (FlatSplitPane) e.getSource();
        splitPane.setDividerLocation(900);
      }
    });
    setLayout(new BorderLayout());
    add(new FlatTitle(Shared.getMessage("Correlations"), 32), BorderLayout.NORTH);
    add(splitPane, BorderLayout.CENTER);
  }

  /**
   * Holds one row; the field names are the column keys, with correlationN taking master times and
   * timeoutN taking slave times.
   */
  private class TableData {
    public int program;
    public int correlation1;
    public int correlation2;
    public int correlation3;
    public int correlation4;
    public int timeout1;
    public int timeout2;
    public int timeout3;
    public int timeout4;

    public TableData() {
    }
  }
}
