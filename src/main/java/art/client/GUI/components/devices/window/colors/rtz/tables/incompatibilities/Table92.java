package art.client.GUI.components.devices.window.colors.rtz.tables.incompatibilities;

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

/**
 * Table for groups incompatibility - no red.
 */
public class Table92 extends Table {

    /**
     * reload() runs after initialise() because it fills the table that initialise() creates.
     */
    public Table92(RTZ32_ControllerConfiguration configuration) {

        super(configuration, "table92.html");

        // Initialise the table.
        initialise();

        // Reload the configuration.
        reload(configuration);

    } // end of Table92()

    /**
     * Reload the configuration into the window.
     *
     * @param configuration
     */
    @Override
    public void reload(RTZ32_ControllerConfiguration configuration) {

        super.reload(configuration);

        // The rows are the configuration group objects themselves. The columns bind to their
        // fields number and incompatibilityNoRed.
        try {

            // Reload table with groups.
            table.tableData.setData(configuration.rtz32.groups);

        } catch (Exception exception) {

            // Leaves an empty table when the groups cannot be read.
            table.tableData.clearData();

        } // end of try catch

    } // end of reload()

    /**
     * Initialise the table.
     */
    private void initialise() {

        // Create main panel.
        FlatPanel panel = new FlatPanel();

        // Initialise the table.
        table = new FlatTable("table");

        // Initialise the flat table columns.
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Group"), "number", (float) 0.5, false, true, 0));
        // The two width fractions of 0.5 fill the whole table.
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(Shared.getMessage("Red"), "incompatibilityNoRed", (float) 0.5, true, true, 0));

        // Initialise the table.
        table.initialise();

        // Set after table.initialise() so it overrides the prepared look.
        table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");

        table.revalidate();

        // Sort columns.
        table.tableData.properties.sortNameColumn = Shared.getMessage("Group");
        // The sort column is chosen by its header text, so this must equal the Group column title.
        table.tableData.properties.sortAscendent = true;

        // Only a single row can be selected.
        table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Set the minimum size for the table.
        table.setMinimumSize(new Dimension(0, 0));

        // No editable table.
        table.allowEditing(false);

        // Disable editing mode.
        table.setEditable(false);

        // Create Header cell render.
        MyTableCellRenderHeader headerRender = new MyTableCellRenderHeader(table, new Insets(0, 0, 1, 1));

        // Create Boolean cell render.
        MyTableCellRenderBoolean booleanRender = new MyTableCellRenderBoolean(table, new Insets(0, 0, 1, 1));

        // Assign the cell render to the cells.
        table.setFlatCellRender(Shared.getMessage("Group"), headerRender);
        // Renderers are looked up by header text, so "Red" must match the column title above.
        table.setFlatCellRender(Shared.getMessage("Red"), booleanRender);

        // SET MAIN PANEL.
        // The main panel uses border layout.
        panel.setLayout(new BorderLayout());

        panel.add(table, BorderLayout.CENTER);

        // Create a new split pane.
        FlatSplitPane splitPane = new FlatSplitPane();

        // Set minimum sizes.
        panel.setMinimumSize(new Dimension(0, 0));
        // Preferred width 300 matches the fixed divider location set by the resize listener.
        panel.setPreferredSize(new Dimension(300, 0));
        scrollpane.setMinimumSize(new Dimension(0, 0));
        scrollpane.setPreferredSize(new Dimension(0, 0));

        // Set the type of split pane.
        // Because the split should be vertical, the orientation must to be a value of HORIZONTAL_SPLIT
        splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);

        // Add the one touch expand buttons.
        splitPane.setOneTouchExpandable();

        // Change the default divider size.
        splitPane.changeDividerSize(16);

        // Add components to the splitPane sides.
        splitPane.setLeftComponent(panel);
        // The right side is the scrollpane inherited from Table.
        splitPane.setRightComponent(scrollpane);

        // Add component listener to adjust divider when resized.
        splitPane.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                FlatSplitPane splitPane = (FlatSplitPane) e.getSource();
                // Every resize puts the divider back at 300 px, undoing any manual drag.
                splitPane.setDividerLocation(300);
            }
        });

        // SET TABLE.
        // Set the layout as border layout.
        setLayout(new BorderLayout());

        // Add a title.
        add(new FlatTitle(Shared.getMessage("Ng - Incompatibilities no red"), 32), BorderLayout.NORTH);

        // Add the panel to the center of the layout.
        add(splitPane, BorderLayout.CENTER);

    } // end of initialise()

} // end of Table92 class.
