/*
 * Shows one read-only table row per pedestrian group, with its minimum green time and two safety
 * times toward and from each of up to four trolleys. The constructor calls initialise before
 * reload because reload writes into the table field that initialise creates. reload flattens the
 * per-trolley pedestrian lists into TableData rows and fills each trolley's pair of columns
 * through reflection on field names. The table sits on the left of a split pane, with the
 * inherited scrollpane on the right.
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
import java.lang.reflect.Field;

import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

public class Table74 extends Table {
  public Table74(final RTZ32_ControllerConfiguration configuration) {
    super(configuration, "table74.html");
    initialise();
    reload(configuration);
  }

  @Override
  public void reload(final RTZ32_ControllerConfiguration configuration) {
    super.reload(configuration);
    try {
      // The row count comes from the first trolley's pedestrian list, so an empty trolleys array
      // or a null on this path throws, and the outer catch clears the table.
      final TableData[] data = new TableData[configuration.rtz32.trolleys.trolleys[0].pedestrians.length];
      for (int i = 0; i < configuration.rtz32.trolleys.trolleys[0].pedestrians.length; i++) {
        data[i] = new TableData();
        data[i].group = i + 1;
      }
      // Every trolley writes into the same rows, so a trolley listing more pedestrians than the
      // first one sends data[j] out of bounds, and the outer catch then empties the table.
      for (int i = 0; i < configuration.rtz32.trolleys.trolleys.length; i++) {
        for (int j = 0; j < configuration.rtz32.trolleys.trolleys[i].pedestrians.length; j++) {
          // This value is rewritten for each trolley, so the row keeps the minimum green of the
          // last trolley in the array.
          data[j].minGreen = configuration.rtz32.trolleys.trolleys[i].pedestrians[j].minimumGreenTime;
          // A fifth or later trolley finds no twp5 field, and the inner catch absorbs the
          // exception, so that trolley's times are skipped while the other rows still load.
          try {
            // Columns twpN / ptwN are resolved by name for trolley N
            final Field twpField =
                data[j].getClass().getDeclaredField("twp" + (i + 1));
            final Field ptwField =
                data[j].getClass().getDeclaredField("ptw" + (i + 1));
            twpField.setAccessible(true);
            ptwField.setAccessible(true);
            // For example, the second trolley (i = 1) sets twp2 from safetyTime1 and ptw2 from
            // safetyTime2 of pedestrian j.
            twpField.setInt(data[j], configuration.rtz32.trolleys.trolleys[i].pedestrians[j].safetyTime1);
            ptwField.setInt(data[j], configuration.rtz32.trolleys.trolleys[i].pedestrians[j].safetyTime2);
          } catch (final Exception exception) {
          }
        }
      }
      table.tableData.setData(data);
    } catch (final Exception exception) {
      table.tableData.clearData();
    }
  }

  private void initialise() {
    final FlatPanel panel = new FlatPanel();
    table = new FlatTable("table");
    // Each key string (group, minGreen, twp1 and so on) must equal a TableData field name, and the
    // localized title also selects the sort column and the renderer.
    table.tableData
        .addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Group"), "group", 0.1f, false,
            true, 0));
    table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Min. green"), "minGreen", 0.1f, true, true,
        0, 0,
        255));
    table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("TW1 -> P"), "twp1", 0.1f, true, true, 0, 0,
        255));
    table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("P -> TW1"), "ptw1", 0.1f, true, true, 0, 0,
        255));
    table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("TW2 -> P"), "twp2", 0.1f, true, true, 0, 0,
        255));
    table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("P -> TW2"), "ptw2", 0.1f, true, true, 0, 0,
        255));
    table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("TW3 -> P"), "twp3", 0.1f, true, true, 0, 0,
        255));
    table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("P -> TW3"), "ptw3", 0.1f, true, true, 0, 0,
        255));
    table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("TW4 -> P"), "twp4", 0.1f, true, true, 0, 0,
        255));
    table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("P -> TW4"), "ptw4", 0.1f, true, true, 0, 0,
        255));
    table.initialise();
    table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");
    table.revalidate();
    table.tableData.properties.sortNameColumn = Shared.getMessage("Group");
    table.tableData.properties.sortAscendent = true;
    table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.allowEditing(false);
    table.setEditable(false);
    final MyTableCellRenderHeader headerRender = new MyTableCellRenderHeader(table, new Insets(0, 0, 1, 1));
    final MyTableCellRenderValue valueRender = new MyTableCellRenderValue(table, new Insets(0, 0, 1, 1));
    // Renderers are looked up by the same localized titles passed to addTableColumn, so changing a
    // title in only one place leaves that column without this renderer.
    table.setFlatCellRender(Shared.getMessage("Group"), headerRender);
    table.setFlatCellRender(Shared.getMessage("Min. green"), valueRender);
    table.setFlatCellRender(Shared.getMessage("TW1 -> P"), valueRender);
    table.setFlatCellRender(Shared.getMessage("P -> TW1"), valueRender);
    table.setFlatCellRender(Shared.getMessage("TW2 -> P"), valueRender);
    table.setFlatCellRender(Shared.getMessage("P -> TW2"), valueRender);
    table.setFlatCellRender(Shared.getMessage("TW3 -> P"), valueRender);
    table.setFlatCellRender(Shared.getMessage("P -> TW3"), valueRender);
    table.setFlatCellRender(Shared.getMessage("TW4 -> P"), valueRender);
    table.setFlatCellRender(Shared.getMessage("P -> TW4"), valueRender);
    panel.setLayout(new BorderLayout());
    panel.add(table, BorderLayout.CENTER);
    final FlatSplitPane splitPane = new FlatSplitPane();
    panel.setMinimumSize(new Dimension(0, 0));
    // The table panel asks for 1200 pixels of width and the scrollpane asks for none, so the table
    // takes the left side.
    panel.setPreferredSize(new Dimension(1200, 0));
    scrollpane.setMinimumSize(new Dimension(0, 0));
    scrollpane.setPreferredSize(new Dimension(0, 0));
    splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
    splitPane.setOneTouchExpandable();
    splitPane.changeDividerSize(16);
    splitPane.setLeftComponent(panel);
    splitPane.setRightComponent(scrollpane);
    // Every resize moves the divider back to 1200 pixels, which undoes any position the user
    // dragged it to.
    splitPane.addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(final ComponentEvent e) {
        final FlatSplitPane splitPane = (FlatSplitPane) e.getSource();
        splitPane.setDividerLocation(1200);
      }
    });
    setLayout(new BorderLayout());
    add(new FlatTitle(Shared.getMessage("Pedestian groups times related with trolley groups"), 32),
        BorderLayout.NORTH);
    add(splitPane, BorderLayout.CENTER);
  }

  /**
   * Holds one row; the field names are the column keys, and reload also builds the twpN and ptwN
   * names at run time, so renaming a field breaks both bindings.
   */
  private class TableData {
    public int group;
    public int minGreen;
    public int twp1;
    public int ptw1;
    public int twp2;
    public int ptw2;
    public int twp3;
    public int ptw3;
    public int twp4;
    public int ptw4;

    public TableData() {
    }
  }
}
