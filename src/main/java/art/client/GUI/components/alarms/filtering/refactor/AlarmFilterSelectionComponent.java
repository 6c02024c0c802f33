/*
 * Generic dual-list picker: the left table shows the supplier's items that are not in the chosen
 * list, and the right table shows the chosen list. That list, passed to setItemList, is the one
 * every action edits. Buttons and double-clicks change the list and call reload, which compares
 * both tables on a background task with the list and the supplier's current output, matching items
 * with equals through List.contains. A write-locked mutex stops reloads from overlapping, and each
 * reload writes the chosen count into the enclosing tab title, if there is one.
 */
package art.client.GUI.components.alarms.filtering.refactor;

import art.client.GUI.components.ArticFlatPanel;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.utils.resources.Resources;
import art.library.utils.synchro.Mutex;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class AlarmFilterSelectionComponent extends ArticFlatPanel {
    private final String columnName;
    private final String selectedColumnName;
    /**
     * Called on every reload, so the left table reflects the supplier's output at that moment.
     */
    private final Supplier<List<String>> tableSupplier;
    private FlatTableVerticalFilter tableAvailableItems;
    private FlatTableVerticalFilter tableSelectedItems;
    /**
     * The caller's list, held by reference and edited in place; it is null until setItemList runs,
     * which must happen before reload or any add or remove action.
     */
    private List itemList;

    /**
     * Held for the whole reload; a reload requested meanwhile is skipped, not queued.
     */
    private final Mutex mutexReload = new Mutex();

    public AlarmFilterSelectionComponent(String columnName, String selectedColumnName, Supplier<List<String>> tableSupplier) {
        // Only the first column name and the supplier are required; selectedColumnName is not
        // checked.
        Objects.requireNonNull(columnName);
        Objects.requireNonNull(tableSupplier);
        this.columnName = columnName;
        this.selectedColumnName = selectedColumnName;
        this.tableSupplier = tableSupplier;
        // No reload happens here, so the tables stay empty until setItemList supplies the chosen
        // list.
        initialise();
    }

    @Override
    public void reload() {
        // Returns at once if a reload is running; changes made during it appear only on a later
        // reload.
        if (mutexReload.isWriteLocked()) {
            return;
        }
        mutexReload.lockWrite();

        // Runs off the calling thread; whenComplete releases the lock whether the task ends
        // normally or throws.
        CompletableFuture.runAsync(() -> {
            List<String> currentItems = itemList;
            // Gets fresh items from the supplier and keeps those not chosen. Example: supplier [a,
            // b, c] with chosen [b] gives available [a, c].
            List<String> availableItems = tableSupplier.get().stream().filter(item -> !itemList.contains(item))
                    .collect(Collectors.toList());
            List<Object> currentTableAvailableItems = Arrays.asList(tableAvailableItems.getData());
            List<Object> currentTableSelectedItems = Arrays.asList(tableSelectedItems.getData());

            // Each contains call is a linear scan, so these filters cost about items times rows;
            // parallel streams spread that work.
            List<String> availableItemsToAdd = availableItems.parallelStream()
                    .filter(item -> !currentTableAvailableItems.contains(item))
                    .collect(Collectors.toList());
            // The new rows go in through a single addData call per table.
            tableAvailableItems.tableData.addData(availableItemsToAdd);

            List<String> currentItemsToAdd = currentItems.parallelStream()
                    .filter(item -> !currentTableSelectedItems.contains(item))
                    .collect(Collectors.toList());
            tableSelectedItems.tableData.addData(currentItemsToAdd);

            // Continuing the example: if the left table showed [a, b], b is removed here and c was
            // added above, leaving [a, c].
            List<Object> currentAvailableItemsToRemove = currentTableAvailableItems.parallelStream()
                    .filter(item -> !availableItems.contains(item))
                    .collect(Collectors.toList());
            currentAvailableItemsToRemove.forEach(tableAvailableItems.tableData::removeData);

            List<Object> currentSelectedItemsToRemove = currentTableSelectedItems.parallelStream()
                    .filter(item -> !currentItems.contains(item))
                    .collect(Collectors.toList());
            currentSelectedItemsToRemove.forEach(tableSelectedItems.tableData::removeData);

            tableAvailableItems.clearSelection();
            tableSelectedItems.clearSelection();
            tableAvailableItems.repaint();
            tableSelectedItems.repaint();

            // If the panel sits in a FlatTabbedPane, its tab's title keeps the text before the
            // first '(' and gets the chosen count appended in parentheses, so that title needs a
            // '('.
            if (this.getParent() != null && this.getParent().getParent() != null && this.getParent().getParent() instanceof FlatTabbedPane) {
                FlatTabbedPane tabbed = FlatTabbedPane.class.cast(this.getParent().getParent());
                for (int i = 0; i < tabbed.getTabCount(); i++) {
                    if (ArticSwingUtils.getAllChildComponents((Container) tabbed.getTab(i).componente).stream().anyMatch(val -> val == this)) {
                        tabbed.setTitleAt(i, tabbed.getTitleAt(i).substring(0, tabbed.getTitleAt(i).indexOf("("))
                                + " (" + this.itemList.size() + ")");
                    }
                }
            }
        }).whenComplete((result, error) -> mutexReload.releaseWrite());
    }

    public void setItemList(List list) {
        // Adopts the caller's list without copying it and reloads both tables against it.
        this.itemList = list;
        reload();
    }

    private void initialise() {
        /* Button add */
        FlatButton buttonAdd = new FlatButton();
        buttonAdd.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/002-play-forward-button-sing.png"));
        buttonAdd.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonAdd.revalidate();
        buttonAdd.setEnabled(false);
        buttonAdd.addActionListener(evt -> {
            // Selected left rows are appended to the chosen list; they are absent from it while
            // the tables match the list, so no duplicates arise.
            itemList.addAll(Arrays.asList(tableAvailableItems.getSelectedData()));
            reload();
        });

        /* Button remove */
        FlatButton buttonRemove = new FlatButton();
        buttonRemove.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/002-play-back-button-sing.png"));
        buttonRemove.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonRemove.revalidate();
        buttonRemove.setEnabled(false);
        buttonRemove.addActionListener(evt -> {
            // removeAll drops every occurrence of each selected right row.
            itemList.removeAll(Arrays.asList(tableSelectedItems.getSelectedData()));
            reload();
        });

        /* Left side */
        ArticFlatPanel panelLeft = new ArticFlatPanel();
        tableAvailableItems = getTableAvailableItems();
        // The add button is enabled exactly while the left table has one or more selected rows.
        tableAvailableItems.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects
                -> buttonAdd.setEnabled(objects.length > 0)));
        tableAvailableItems.setFlatCellRender(new MyRender(tableAvailableItems));
        panelLeft.setLayout(new BorderLayout());
        panelLeft.add(getPanelWith(tableAvailableItems).withBottomBorder(), BorderLayout.CENTER);

        /* Right side */
        ArticFlatPanel panelRight = new ArticFlatPanel();
        tableSelectedItems = getTableSelectedItems();
        tableSelectedItems.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects
                -> buttonRemove.setEnabled(objects.length > 0)));
        tableSelectedItems.setFlatCellRender(new MyRender(tableSelectedItems));
        panelRight.setLayout(new BorderLayout());
        panelRight.add(getPanelWith(tableSelectedItems).withBottomBorder(), BorderLayout.CENTER);

        /* Middle panel with buttons */
        ArticFlatPanel panelButtons = new ArticFlatPanel();
        // Two rows with equal weight split the column's height between the add and remove buttons.
        panelButtons.setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1;
        constraints.weighty = 1;
        panelButtons.add(getPanelWith(buttonAdd).withBottomBorder(), constraints);

        constraints.gridy++;
        panelButtons.add(getPanelWith(buttonRemove).withTopBorder(), constraints);
        panelButtons.setPreferredSize(new Dimension(50, 0));

        /* Main panel */
        setLayout(new GridBagLayout());
        GridBagConstraints constraints1 = new GridBagConstraints();
        constraints1.fill = GridBagConstraints.BOTH;
        constraints1.gridx = 0;
        constraints1.gridy = 0;
        // The side panels take half the spare width each; the button column has weight 0 and asks
        // for 50 pixels.
        constraints1.weightx = 0.5;
        constraints1.weighty = 1;
        add(panelLeft.withRightBorder(), constraints1);

        constraints1.gridx++;
        constraints1.weightx = 0;
        add(panelButtons.withLeftAndRightBorders(), constraints1);

        constraints1.gridx++;
        constraints1.weightx = 0.5;
        add(panelRight.withLeftBorder(), constraints1);
    }

    private FlatTableVerticalFilter getTableAvailableItems() {
        FlatTableVerticalFilter table = new FlatTableVerticalFilter();
        // Cells show each item's toString; the column name given at construction is also the sort
        // key, in ascending order.
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(
                columnName, "toString", 0.2f, false, true, SwingConstants.LEFT));
        table.initialise();

        table.tableData.properties.sortNameColumn = columnName;
        table.tableData.properties.sortAscendent = true;
        table.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.setEditable(false);
        table.allowEditing(false);
        // Double-clicking left rows adds them all to the chosen list and reloads.
        table.addFlatTableListener(ArticSwingUtils.getFlatTableListenerDoubleClick(objects -> {
            itemList.addAll(Arrays.asList(objects));
            reload();
        }));

        return table;
    }

    private FlatTableVerticalFilter getTableSelectedItems() {
        FlatTableVerticalFilter table = new FlatTableVerticalFilter();
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(
                selectedColumnName, "toString", 0.2f, false, true, SwingConstants.LEFT));
        table.initialise();

        table.tableData.properties.sortNameColumn = selectedColumnName;
        table.tableData.properties.sortAscendent = true;
        table.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        table.setEditable(false);
        table.allowEditing(false);
        // Double-clicking right rows removes every occurrence of them from the chosen list and
        // reloads.
        table.addFlatTableListener(ArticSwingUtils.getFlatTableListenerDoubleClick(objects -> {
            itemList.removeAll(Arrays.asList(objects));
            reload();
        }));

        return table;
    }

}
