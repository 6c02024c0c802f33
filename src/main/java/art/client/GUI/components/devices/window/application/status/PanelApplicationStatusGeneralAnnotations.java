/*
 * Shows an application's annotations as a read-only table of group and message under an
 * Annotations title. The table is built once, with its columns, default sort and selection mode,
 * before being placed in the panel. reload with a status only clears the current selection and
 * does not load rows from that status; the other panel callbacks are empty.
 */
package art.client.GUI.components.devices.window.application.status;

import art.client.GUI.components.ArticPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.application.ApplicationStatus;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.ListSelectionModel;

/**
 *
 * This component stores the Annotations table for the Application
 *
 * @see PanelApplicationStatusGeneral
 *
 */
public class PanelApplicationStatusGeneralAnnotations extends ArticPanel {

    private FlatTable table;
    private ApplicationStatus applicationStatus;

    public PanelApplicationStatusGeneralAnnotations(ApplicationStatus applicationStatus) {
        this.applicationStatus = applicationStatus;
        initialise();
        reload(this.applicationStatus);
    }

    private void initialise() {
        FlatPanel panelA;

        panelA = new FlatPanel();
        table = getTableVerticalFilter();

        panelA.setLayout(new BorderLayout());
        panelA.add(new FlatTitle(Shared.getMessage("Annotations"), 26), BorderLayout.NORTH);
        panelA.add(table, BorderLayout.CENTER);

        this.setLayout(new BorderLayout());
        this.add(panelA, BorderLayout.CENTER);
        setRaisedBorder(0, 0, 1, 0);
    }

    public void reload(ApplicationStatus applicationStatus) {
        // Every level of the table is checked because clearSelection is reached through its inner
        // table field.
        if (table != null && table.table != null && table.tableData != null) {
            table.table.clearSelection();
        }
    }

    @Override
    public void reload() {

    }

    @Override
    public void grants() {

    }

    @Override
    public void help() {

    }

    @Override
    public void timer() {

    }

    @Override
    public void print() {

    }

    @Override
    public void edit(boolean enabled) {

    }

    @Override
    public void selection() {

    }

    @Override
    public void deselection() {

    }

    private FlatTable getTableVerticalFilter() {

        FlatTable tableVertical = new FlatTable();

        tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Group"), "group", 0.3f, false, true, 2));
        tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Message"), "message", 0.4f, false, true, 2));
        // Columns are added before initialise, and the sort and selection settings are applied
        // after it.
        tableVertical.initialise();
        // The sort column is named by its translated header, so it has to match the Group column's
        // title exactly.
        tableVertical.tableData.properties.sortNameColumn = Shared.getMessage("Group");
        tableVertical.tableData.properties.sortAscendent = true;
        // Rows can be selected only as one contiguous range.
        tableVertical.table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

        // A zero minimum size lets the surrounding layout shrink the table completely.
        tableVertical.setMinimumSize(new Dimension(0, 0));
        tableVertical.setEditable(false);
        tableVertical.allowEditing(false);

        return tableVertical;
    }
}
