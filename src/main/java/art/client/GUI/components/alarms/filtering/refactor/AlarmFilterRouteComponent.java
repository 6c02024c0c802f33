/*
 * Dual-list picker for routes: the left table lists routes of RTZ32_Area devices that are not yet
 * chosen, and the right table lists the chosen ones. The list passed to setItemList drives both
 * tables. Buttons and double-clicks edit that list and then call reload, which updates both tables
 * on a background task by comparing them with the list, matching routes by serialized content. A
 * write-locked mutex stops reloads from overlapping, and each reload writes the chosen count into
 * the enclosing tab title, if there is one.
 */
package art.client.GUI.components.alarms.filtering.refactor;

import art.client.GUI.components.ArticFlatPanel;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.interop.serialization.Serialization;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.utils.resources.Resources;
import art.library.utils.synchro.Mutex;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class AlarmFilterRouteComponent extends ArticFlatPanel {

    private FlatTableVerticalFilter tableAvailableItems;
    private FlatTableVerticalFilter tableSelectedItems;
    /**
     * The caller's list, held by reference; add and remove actions change it in place, so the
     * caller sees every edit. It is null until setItemList runs.
     */
    private List<RTZ32_AreaInformation_Route> lRoutes;
    private FlatButton buttonAdd;
    private FlatButton buttonRemove;

    /**
     * Held while a reload runs; a reload requested meanwhile is dropped, not queued.
     */
    private final Mutex mutexReload = new Mutex();

    public AlarmFilterRouteComponent() {
        initialise();
        events();
        // This reload returns at once because no route list is set yet; the tables fill on the
        // first setItemList.
        reload();
    }

    public void setItemList(List<RTZ32_AreaInformation_Route> lRoutes) {
        this.lRoutes = lRoutes;
        reload();
    }

    @Override
    public void reload() {
        if (lRoutes == null) {
            return;
        }

        // If a reload is already running, this call does nothing, so edits made during it appear
        // only on a later reload.
        if (mutexReload.isWriteLocked()) {
            return;
        }
        mutexReload.lockWrite();

        // Runs off the calling thread; whenComplete frees the lock whether the task succeeds or
        // throws, so a failure cannot block later reloads.
        CompletableFuture.runAsync(() -> {
            List currentItems = lRoutes;
            // Available routes are every route of every area in the model minus those already
            // chosen, compared by serialized content; duplicates across areas are not removed
            // here.
            List availableItems = Shared.model.modelDevices.getDevices(RTZ32_Area.class.getName()).stream().map(RTZ32_Area.class::cast)
                    .flatMap(area -> area.getDeviceConfiguration().routes.stream()).filter(item -> !existsInList(item, currentItems))
                    .collect(Collectors.toList());
            // Table contents are captured before any change, so the removal loops below judge only
            // rows that were present at the start.
            List<Object> currentTableAvailableItems = Arrays.asList(tableAvailableItems.getData());
            List<Object> currentTableSelectedItems = Arrays.asList(tableSelectedItems.getData());

            // Example: with chosen list [A, B] and selected table [B, C], A is added here and C is
            // removed below, leaving the table as [B, A].
            for (Object obj : currentItems) {
                if (!existsInList(obj, currentTableSelectedItems)) {
                    tableSelectedItems.tableData.addData(obj);
                }
            }

            for (Object obj : availableItems) {
                if (!existsInList(obj, currentTableAvailableItems)) {
                    tableAvailableItems.tableData.addData(obj);
                }
            }

            for (Object obj : currentTableSelectedItems) {
                if (!existsInList(obj, currentItems)) {
                    tableSelectedItems.tableData.removeData(obj);
                }
            }

            for (Object obj : currentTableAvailableItems) {
                if (!existsInList(obj, availableItems)) {
                    tableAvailableItems.tableData.removeData(obj);
                }
            }

            // Selections are cleared because the rows they pointed at may have moved between
            // tables.
            tableAvailableItems.clearSelection();
            tableSelectedItems.clearSelection();
            tableAvailableItems.repaint();
            tableSelectedItems.repaint();

            // When this panel sits inside a FlatTabbedPane, finds the tab that contains it and
            // rewrites its title: the text before the first '(' is kept and the chosen count is
            // appended in parentheses, so the title must already contain '('.
            if (this.getParent() != null && this.getParent().getParent() != null && this.getParent().getParent() instanceof FlatTabbedPane) {
                FlatTabbedPane tabbed = FlatTabbedPane.class.cast(this.getParent().getParent());
                for (int i = 0; i < tabbed.getTabCount(); i++) {
                    if (ArticSwingUtils.getAllChildComponents((Container) tabbed.getTab(i).componente).stream().anyMatch(val -> val == this)) {
                        tabbed.setTitleAt(i, tabbed.getTitleAt(i).substring(0, tabbed.getTitleAt(i).indexOf("("))
                                + " (" + this.lRoutes.size() + ")");
                    }
                }
            }
        }).whenComplete((result, error) -> mutexReload.releaseWrite());
    }

    /**
     * Linear scan using Serialization.equals, so distinct instances with the same serialized
     * content match. A comparison that throws SerializationException counts as no match, and an
     * empty list gives false.
     */
    private boolean existsInList(Object obj, List l) {
        for (Object listObject : l) {
            try {
                if (Serialization.equals(listObject, obj)) {
                    return true;
                }
            } catch (SerializationException ex) {
            }
        }
        return false;
    }

    private void initialise() {
        /* Main panel */
        ArticFlatPanel main_panel = new ArticFlatPanel();

        /* Table available items */
        tableAvailableItems = new FlatTableVerticalFilter();
        // A single column showing each route's name property, sorted ascending by that column
        // below.
        tableAvailableItems.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(
                Shared.getMessage("Routes"), "name", 1, false, true, SwingConstants.LEFT));
        tableAvailableItems.initialise();

        tableAvailableItems.tableData.properties.sortNameColumn = Shared.getMessage("Routes");
        tableAvailableItems.tableData.properties.sortAscendent = true;
        tableAvailableItems.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        tableAvailableItems.setEditable(false);
        tableAvailableItems.allowEditing(false);
        // Double-clicking rows on the left appends them to the chosen list, the same as the add
        // button.
        tableAvailableItems.addFlatTableListener(ArticSwingUtils.getFlatTableListenerDoubleClick(objects -> {
            for (Object obj : objects) {
                lRoutes.add((RTZ32_AreaInformation_Route) obj);
            }
            reload();
        }));

        /* Selection buttons */
        ArticFlatPanel panel_selection_buttons = new ArticFlatPanel();
        buttonAdd = new FlatButton();
        buttonAdd.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/002-play-forward-button-sing.png"));
        buttonAdd.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonAdd.revalidate();
        // Starts disabled; events enables it whenever the left table has a selection.
        buttonAdd.setEnabled(false);
        buttonAdd.addActionListener(evt -> {
            for (Object obj : tableAvailableItems.getSelectedData()) {
                lRoutes.add((RTZ32_AreaInformation_Route) obj);
            }
            reload();
        });

        buttonRemove = new FlatButton();
        buttonRemove.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/002-play-back-button-sing.png"));
        buttonRemove.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonRemove.revalidate();
        buttonRemove.setEnabled(false);
        // List.remove matches with the routes' own equals, not the serialized comparison used in
        // reload, and removes one occurrence per selected row.
        buttonRemove.addActionListener(evt -> {
            for (Object obj : tableSelectedItems.getSelectedData()) {
                lRoutes.remove((RTZ32_AreaInformation_Route) obj);
            }
            reload();
        });

        panel_selection_buttons.setLayout(new GridLayout(2, 1));
        panel_selection_buttons.add(getPanelWith(buttonAdd).withBottomBorder());
        panel_selection_buttons.add(getPanelWith(buttonRemove).withTopBorder());
        panel_selection_buttons.setPreferredSize(new Dimension(50, 0));

        /* Table selected items */
        tableSelectedItems = new FlatTableVerticalFilter();
        tableSelectedItems.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(
                Shared.getMessage("Selected routes"), "name", 1, false, true, SwingConstants.LEFT));
        tableSelectedItems.initialise();

        tableSelectedItems.tableData.properties.sortNameColumn = Shared.getMessage("Selected routes");
        tableSelectedItems.tableData.properties.sortAscendent = true;
        tableSelectedItems.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        tableSelectedItems.setEditable(false);
        tableSelectedItems.allowEditing(false);
        // Double-clicking rows on the right removes them from the chosen list.
        tableSelectedItems.addFlatTableListener(ArticSwingUtils.getFlatTableListenerDoubleClick(objects -> {
            for (Object obj : objects) {
                lRoutes.remove(obj);
            }
            reload();
        }));

        main_panel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.weighty = 1;
        c.gridx = 0;
        c.gridy = 0;
        main_panel.add(getPanelWith(tableAvailableItems).withRightBorder(), c);

        // The middle column gets weight 0, so any extra width is shared equally by the two tables
        // at weight 1.
        c.gridx++;
        c.weightx = 0;
        main_panel.add(panel_selection_buttons.withLeftAndRightBorders(), c);

        c.gridx++;
        c.weightx = 1;
        main_panel.add(getPanelWith(tableSelectedItems).withLeftBorder(), c);

        this.setCenterComponent(main_panel);
    }

    /**
     * Ties each arrow button's enabled state to whether its table has selected rows; a null or
     * empty selection disables it.
     */
    private void events() {
        tableAvailableItems.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects
                -> buttonAdd.setEnabled(objects != null && objects.length > 0)));

        tableSelectedItems.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects
                -> buttonRemove.setEnabled(objects != null && objects.length > 0)));
    }
}
