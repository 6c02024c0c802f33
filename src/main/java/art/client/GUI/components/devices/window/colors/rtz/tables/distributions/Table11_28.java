package art.client.GUI.components.devices.window.colors.rtz.tables.distributions;

import art.client.GUI.components.devices.window.colors.rtz.tables.Table;
import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

/**
 * Table with the distribution times of one program (tables 11 to 28).
 */
public class Table11_28 extends Table {

    /**
     * tableNumber must be set before initialise() and reload(), because both read it: table 11
     * shows programs[0] and the title "Program 1", and table 28 shows programs[17] and the title
     * "Program 18".
     */
    public Table11_28(RTZ32_ControllerConfiguration configuration, int tableNumber) {

        // Every program table passes the same page name, whatever its tableNumber.
        super(configuration, "table11.html");

        // The field initialiser to 0 has already run at this point, so this assignment is the
        // value the rest of the class sees.
        this.tableNumber = tableNumber;

        // Initialise the table.
        initialise();

        // Reload the configuration.
        reload(configuration);

    } // end of Table11_28()

    /**
     * Number of the table; table 11 shows program 1.
     */
    private int tableNumber = 0;

    /**
     * Reload the configuration into the window.
     *
     * @param configuration
     */
    @Override
    public void reload(RTZ32_ControllerConfiguration configuration) {

        super.reload(configuration);

        // Any failure clears the table instead of showing a partial one. This includes a
        // tableNumber whose index tableNumber - 11 falls outside programs.
        try {

            // Fetch the program.
            RTZ32_Configuration_Program program = configuration.rtz32.programs[tableNumber - 11];

            TableData tableData[] = new TableData[configuration.rtz32.groups.length];

            for (int group = 0; group < program.groups.length; group++) {

                tableData[group] = new TableData();

                // The group column shows the 1-based position in program.groups, not a number
                // stored on the group.
                tableData[group].group = group + 1;

                // Only the first six impulses have a column; later ones are ignored. When a group
                // has fewer impulses, the remaining fields stay null.
                for (int impulse = 0; impulse < program.groups[group].impulses.size(); impulse++) {

                    switch (impulse) {

                        case 0:
                            // String concatenation turns the element into its text form, and a
                            // null element becomes "null".
                            tableData[group].impulse1 = "" + program.groups[group].impulses.get(0);
                            break;

                        case 1:
                            tableData[group].impulse2 = "" + program.groups[group].impulses.get(1);
                            break;

                        case 2:
                            tableData[group].impulse3 = "" + program.groups[group].impulses.get(2);
                            break;

                        case 3:
                            tableData[group].impulse4 = "" + program.groups[group].impulses.get(3);
                            break;

                        case 4:
                            tableData[group].impulse5 = "" + program.groups[group].impulses.get(4);
                            break;

                        case 5:
                            tableData[group].impulse6 = "" + program.groups[group].impulses.get(5);
                            break;
                    }
                } // end of for()

            } // end of for()

            // Reload the table.
            table.tableData.setData(tableData);

        } catch (Exception exception) {

            // Leaves an empty table when the configuration cannot be read.
            table.tableData.clearData();

        } // end of try catch

    } // end of reload()

    /**
     * Class to store each row of the table.
     */
    private class TableData {

        /**
         * These field names are the ones the columns are bound to in initialise(). Renaming a
         * field needs the matching column string changed.
         */
        public int group;
        public String impulse1;
        public String impulse2;
        public String impulse3;
        public String impulse4;
        public String impulse5;
        public String impulse6;

    } // end of TableData class.

    /**
     * Initialise the table.
     */
    private void initialise() {

        // Create main panel.
        FlatPanel panel = new FlatPanel();

        // Initialise the table.
        table = new FlatTable("table");

        // Initialise the flat table columns.
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Group"), "group", (float) 0.16, false, true, 0));
        // The width fractions add up to one: 0.16 for the group plus 6 × 0.14 = 0.84 for the
        // impulses.
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Impulse") + " 1", "impulse1", (float) 0.14, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Impulse") + " 2", "impulse2", (float) 0.14, false, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Impulse") + " 3", "impulse3", (float) 0.14, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Impulse") + " 4", "impulse4", (float) 0.14, false, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Impulse") + " 5", "impulse5", (float) 0.14, true, true, 0));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Impulse") + " 6", "impulse6", (float) 0.14, false, true, 0));

        // Initialise the table.
        table.initialise();

        // Set after table.initialise() so the look it prepares is then overridden.
        table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");

        table.revalidate();

        // Sort columns.
        table.tableData.properties.sortNameColumn = Shared.getMessage("Group");
        // The sort column is chosen by its header text, so this must equal the Group column title
        // exactly.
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

        // Create Value cell render.
        MyTableCellRenderValue valueRender = new MyTableCellRenderValue(table, new Insets(0, 0, 1, 1));

        // Assign the cell render to the cells.
        table.setFlatCellRender(Shared.getMessage("Group"), headerRender);
        // Renderers are looked up by header text, so each name must match its column title,
        // including the " 1" to " 6" suffix.
        table.setFlatCellRender(Shared.getMessage("Impulse") + " 1", valueRender);
        table.setFlatCellRender(Shared.getMessage("Impulse") + " 2", valueRender);
        table.setFlatCellRender(Shared.getMessage("Impulse") + " 3", valueRender);
        table.setFlatCellRender(Shared.getMessage("Impulse") + " 4", valueRender);
        table.setFlatCellRender(Shared.getMessage("Impulse") + " 5", valueRender);
        table.setFlatCellRender(Shared.getMessage("Impulse") + " 6", valueRender);

        // SET MAIN PANEL.
        // The main panel uses border layout.
        panel.setLayout(new BorderLayout());

        panel.add(table, BorderLayout.CENTER);

        // Create a new split pane.
        FlatSplitPane splitPane = new FlatSplitPane();

        // Set minimum sizes.
        panel.setMinimumSize(new Dimension(0, 0));
        // Preferred width 700 matches the fixed divider location set by the resize listener.
        panel.setPreferredSize(new Dimension(700, 0));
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
                // Every resize puts the divider back at 700 px, undoing any manual drag.
                splitPane.setDividerLocation(700);
            }
        });

        // SET TABLE.
        // Set the layout as border layout.
        setLayout(new BorderLayout());

        // Add a title with the program number.
        add(new FlatTitle(Shared.getMessage("Distribution times. Program") + " " + (tableNumber - 10), 32), BorderLayout.NORTH);

        // Add the panel to the center of the layout.
        add(splitPane, BorderLayout.CENTER);

    } // end of initialise()

} // end of Table11_28 class.
