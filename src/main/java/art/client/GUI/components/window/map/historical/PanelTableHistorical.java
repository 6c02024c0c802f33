/*
 * Lists every recorded device snapshot as a table of events, one row per snapshot, with an
 * optional filter down to a single device. The constructor starts the asynchronous build and then
 * calls reload. reload fills the device combo from the shared history map and calls filter. filter
 * wraps each snapshot and keeps only those that pass every predicate in mapFilters. The combo and
 * its checkbox add, replace or remove the single predicate keyed by the combo. Double-clicking a
 * row opens the properties window of that row's device.
 */
package art.client.GUI.components.window.map.historical;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.Abstract.IAsyncInit;
import art.client.GUI.components.window.GuiManager;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.Device;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class PanelTableHistorical extends ArticFlatPanel implements IAsyncInit {

    /**
     * Held by reference, not copied, so entries the caller adds later show up here only after the
     * next reload.
     */
    private final HashMap<String, PanelTimeControl.HistoricalDevice> mHistorical;
    private FlatTableVerticalFilter tableHistoricalDevices;

    public PanelTableHistorical(HashMap<String, PanelTimeControl.HistoricalDevice> mHistorical) {
        this.mHistorical = mHistorical;
        // reload uses the combo and table built in getPanelContent, so it is chained after the
        // asynchronous build instead of running directly in the constructor.
        buildContentAsync().thenRun(this::reload);
    }

    @Override
    public void reload() {
        // Items are the display text of the model device for each identifier. This is the same
        // text the filter predicate compares with each row's toString.
        comboDeviceFilter.setItems(mHistorical.keySet().stream().map(val -> Shared.model.modelDevices.getDevice(val).toString()).toArray());

        // Existing predicates are applied again, so an active device filter still holds after new
        // data arrives.
        filter();
    }

    private boolean reloading = false;
    private void filter() {

        // Each identifier can hold many snapshots and each one becomes a row: 3 plus 2 snapshots
        // give 5 rows. allMatch over an empty filter map is true, so with no filter every row is
        // kept.
        final List<Object> lDeviceWrappers = mHistorical.values().stream()
                .flatMap(v -> v.ldevice.stream().map(device -> new MyHistoricalDeviceWrapper(device)))
                .filter(mdw -> mapFilters.values().stream().allMatch(pr -> pr.test(mdw)))
                .collect(Collectors.toList());

        // The row list is replaced as a whole on each call. The order comes from the Timestamp
        // sort set while the table is built.
        tableHistoricalDevices.tableData.setData(lDeviceWrappers);
        tableHistoricalDevices.repaint();
    }


    /**
     * Any exception while building returns an error panel in place of the content.
     */
    public Component getPanelContent() {
        try {
            final ArticFlatPanel panel = new ArticFlatPanel();


            final ArticFlatPanel panelFilters = new ArticFlatPanel();
            final FlatTableInput tableInputFilters = new FlatTableInput(200);

            comboDeviceFilter = new FlatComboBox();
            // The combo is enabled only while its checkbox is ticked. The item listener ignores
            // changes while the combo is disabled, such as those from setItems during reload.
            comboDeviceFilter.setEnabled(false);
            comboDeviceFilter.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(final ItemEvent e) {

                    if (!reloading) {
                        if (comboDeviceFilter.isEnabled()) {
                            // A value of 1 is ItemEvent.SELECTED. The deselect event for the
                            // previous item is skipped, so the table is rebuilt once per change.
                            if (e.getStateChange() == 1) {

                                // The key is the combo itself, so choosing another device replaces
                                // the predicate instead of adding one. The predicate reads the
                                // selected item when it is tested.
                                mapFilters.put(comboDeviceFilter, (mdw) -> mdw.toString().equals(comboDeviceFilter.getSelectedItem()));

                                filter();
                            }

                        }
                    }
                }
            });
            tableInputFilters.addCheckBoxComponent(Shared.getMessage("Device filter"), comboDeviceFilter, 24);
            // The checkbox created by addCheckBoxComponent is looked up by the same label text.
            final FlatCheckBox cbox = (FlatCheckBox) tableInputFilters.getComponentName(Shared.getMessage("Device filter"));
            cbox.addActionListener((evt) -> {
                if(cbox.isSelected()) {
                    // With an empty combo no predicate is added, so ticking the box still shows
                    // all rows.
                    if(comboDeviceFilter.getItemCount() > 0) {
                        mapFilters.put(comboDeviceFilter, (mdw) -> mdw.toString().equals(comboDeviceFilter.getSelectedItem()));
                    }
                } else {
                    if(mapFilters.containsKey(comboDeviceFilter)) {
                        mapFilters.remove(comboDeviceFilter);
                    }
                }
                comboDeviceFilter.setEnabled(cbox.isSelected());
                filter();
            });

            panelFilters.setCenterComponent(tableInputFilters.getScrollPane());
            panelFilters.setPreferredSize(new Dimension(0, tableInputFilters.getDimensionHeight() + 1));

            tableHistoricalDevices = new FlatTableVerticalFilter();
            // The string arguments match the wrapper's method names toString, getTextUpdate and
            // getTimestamp, so renaming those methods affects these columns.
            tableHistoricalDevices.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Device"), "toString", 0.5f, false, true, SwingConstants.LEFT));
            tableHistoricalDevices.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Field"), "getTextUpdate", 0.3f, false, true, SwingConstants.LEFT));
            tableHistoricalDevices.tableData.addTableColumn(TableDataColumn.newTableDataColumnDateTime(Shared.getMessage("Timestamp"), "getTimestamp", 0.2f, false, true, SwingConstants.LEFT));
            tableHistoricalDevices.initialise();
            tableHistoricalDevices.tableData.properties.sortNameColumn = Shared.getMessage("Timestamp");
            tableHistoricalDevices.tableData.properties.sortAscendent = true;
            tableHistoricalDevices.table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
            tableHistoricalDevices.setMinimumSize(new Dimension(0, 0));
            tableHistoricalDevices.setEditable(true);
            tableHistoricalDevices.allowEditing(false);
            tableHistoricalDevices.addFlatTableListener(ArticSwingUtils.getFlatTableListenerDoubleClick((objects) -> {
                for (final Object obj : objects) {
                    // Only wrapper rows open a window; other selected objects are skipped.
                    if (obj instanceof MyHistoricalDeviceWrapper)
                        GuiManager.openDeviceWindowProperties(((MyHistoricalDeviceWrapper) MyHistoricalDeviceWrapper.class.cast(obj)).getDevice());
                }

            }));


            panel.setNorthComponent(panelFilters.withBottomBorder());
            panel.setCenterComponent(ArticFlatPanel.getPanelWith(tableHistoricalDevices).withTopBorder());
            return panel;

        } catch (Exception ex) {
            return new ArticExceptionPanel(Shared.getMessage("Panel cannot be loaded"), ex);
        }
    }

    private FlatComboBox comboDeviceFilter;

    /**
     * At most one predicate per filter source. A row is shown only if all predicates accept it.
     */
    private final Map<Object, Predicate<MyHistoricalDeviceWrapper>> mapFilters = new HashMap<>();
    /**
     * Pairs one snapshot with the update time read when the row is created.
     */
    private class MyHistoricalDeviceWrapper {
        private final long timestamp;

        private final Device historicalDevice;

        public MyHistoricalDeviceWrapper(Device historicalDevice) {
            this.timestamp = historicalDevice.getLastTimestampUpdate();
            this.historicalDevice = historicalDevice;
        }

        /**
         * Names the category with the latest of the four update times. A strict comparison means a
         * tie goes to the category checked first: alarms 100, status 200, information 200 and
         * configuration 150 give Status. If every time is 0 or less, the empty string is returned.
         */
        public String getTextUpdate() {
            String output = "";
            long highestTimestamp = 0;
            if (historicalDevice.getLastTimestampAlarmsUpdate() > highestTimestamp) {
                highestTimestamp = historicalDevice.getLastTimestampAlarmsUpdate();
                output = Shared.getMessage("Alarms");
            }
            if (historicalDevice.getLastTimestampStatusUpdate() > highestTimestamp) {
                highestTimestamp = historicalDevice.getLastTimestampStatusUpdate();
                output = Shared.getMessage("Status");
            }
            if (historicalDevice.getLastTimestampInformationUpdate() > highestTimestamp) {
                highestTimestamp = historicalDevice.getLastTimestampInformationUpdate();
                output = Shared.getMessage("Information");
            }
            if(historicalDevice.getLastTimestampConfigurationUpdate() > highestTimestamp) {
                highestTimestamp = historicalDevice.getLastTimestampConfigurationUpdate();
                output = Shared.getMessage("Configuration");
            }
            return output;
        }



        public Device getDevice() {
            return historicalDevice;
        }

        public void openDevice() {
            GuiManager.openDeviceWindowProperties(getDevice());
        }

        @Override
        public String toString() {
            return historicalDevice.toString();
        }

        public long getTimestamp() {
            return timestamp;
        }
    };
}
