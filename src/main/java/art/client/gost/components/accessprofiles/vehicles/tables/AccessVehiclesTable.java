/*
 * Builds a read-only filterable table with one license plate column, sorted ascending on that
 * column, and attaches a listener that ignores every table event; reload does nothing.
 */
package art.client.gost.components.accessprofiles.vehicles.tables;

import art.client.gost.Gost;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;

import javax.swing.SwingConstants;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyEvent;

public class AccessVehiclesTable extends FlatPanel {

    public AccessVehiclesTable() {
        this.initialise();
        this.reload();
    }

    private void reload() {

    }

    private void initialise() {
        FlatTableVerticalFilter tableVerticalFilterVehicles = new FlatTableVerticalFilter();

        // Columns are added before initialise is called below; sort and editing settings are
        // applied after it.
        tableVerticalFilterVehicles.tableData.addTableColumn(
                TableDataColumn.newTableDataColumnAlphanumeric(
                        Gost.getMessage("License plate"),
                        "getLicensePlate",
                        0.2f,
                        false,
                        true,
                        SwingConstants.LEFT));

        tableVerticalFilterVehicles.initialise();

        // Uses the same Gost.getMessage text as the column header, so the sort names that column;
        // a change to either string must be made in both places.
        tableVerticalFilterVehicles.tableData.properties.sortNameColumn = (Gost.getMessage("License plate"));
        tableVerticalFilterVehicles.tableData.properties.sortAscendent = (true);
        // A zero minimum size lets the table shrink freely inside the BorderLayout.
        tableVerticalFilterVehicles.setMinimumSize(new Dimension(0, 0));
        // Both calls turn editing off, keeping the table read-only.
        tableVerticalFilterVehicles.setEditable(false);
        tableVerticalFilterVehicles.allowEditing(false);
        // Refreshes layout and drawing after the property changes above.
        tableVerticalFilterVehicles.revalidate();
        tableVerticalFilterVehicles.repaint();
        tableVerticalFilterVehicles.addFlatTableListener(new MyTableListener());

        this.setLayout(new BorderLayout());
        this.add(tableVerticalFilterVehicles, BorderLayout.CENTER);
    }

    /**
     * Every callback has an empty body, so double clicks, selections, edits, additions, deletions
     * and button presses have no effect.
     */
    private class MyTableListener extends FlatTableListener {

        @Override
        public void doubleClick(Object[] objects) {

        }

        @Override
        public void selection(Object[] objects) {

        }

        public void modified(Object o) {

        }

        public void add(int i) {

        }

        public void delete(Object[] objects, KeyEvent keyEvent) {

        }

        public void button(Object o, Object[] objects) {

        }
    }
}
