/*
 * Shows a device's signals-board maps as they stood at past times, one tab per map. reload lists
 * the map file names off the Swing thread, then rebuilds the tabs on the event thread, each with
 * an empty vector panel whose map bytes are fetched the first time a tab asks for a state. Each
 * tab's date picker, step buttons, auto-step toggles and interval box all act on one shared
 * DeviceState. That object keeps the device snapshot being shown, so every step is measured from
 * the last state drawn in any tab.
 */
package art.client.GUI.components.devices.window.signalsboard.historical;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.FlatSyncButton;
import art.client.GUI.components.pictures.svg.PanelScaleVectorGraphics;
import art.client.invokes.InvokesSignalsBoard;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.Device;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

public class PanelSignalsBoardHistorical extends ArticPanel {

    private final Device device;

    /**
     * One time cursor for the whole panel: stepping or picking a date in any tab moves the
     * position every other tab starts from next.
     */
    private final DeviceState dState;

    /**
     * One entry per tab, matched to its vector panel by object identity, not by file name.
     */
    private final List<PreloadedMap> lMaps = new ArrayList<>();

    /**
     * Every get, step and toggle button from all tabs, so an auto-step run can disable the rest
     * and later enable them again.
     */
    private final List<AbstractButton> lButtons = new ArrayList<>();

    /**
     * Stays null until the first reload reaches the event thread, and each reload replaces it with
     * a new list; timer checks for null before use.
     */
    private List<PanelScaleVectorGraphics> lPanelScaleVectorGraphics;

    private FlatTabbedPane tabbedPane = null;

    /**
     * Set on the calling thread and cleared on the event thread once the tabs are rebuilt, so a
     * second reload during that window is ignored.
     */
    private boolean loading;

    public PanelSignalsBoardHistorical(Device device) {
        this.device = device;
        this.dState = new DeviceState(device);
        // The tabbed pane has to exist before reload, because reload's event-thread step clears it
        // and adds tabs to it.
        initialise();
        reload();
    }

    private void initialise() {
        this.tabbedPane = new FlatTabbedPane();
        this.tabbedPane.allowTitleChange(false);
        setLayout(new BorderLayout());
        add(this.tabbedPane, BorderLayout.CENTER);
        revalidate();
        repaint();
    }

    @Override
    public void reload() {
        if (this.loading) {
            return;
        }
        this.loading = true;
        // A fresh one-thread executor for each reload; shutting it down after its only task lets
        // that thread end.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> {
            List<String> filenames = new ArrayList<>();
            // If listing fails part way, the tabs are still rebuilt from whatever names were
            // collected before the failure, possibly none.
            try {
                for (String filename : InvokesSignalsBoard.listMaps(this.device)) {
                    filenames.add(filename);
                }
            } catch (Exception e) {
                /* do nothing */
            } finally {
                executor.shutdown();
            }
            // Swing components may only be changed on the event thread, so the rebuild is posted
            // there once the network call is done.
            SwingUtilities.invokeLater(() -> {
                this.tabbedPane.removeAll();
                this.lMaps.clear();
                this.lPanelScaleVectorGraphics = new ArrayList<>();
                try {
                    for (String filename : filenames) {
                        // Starts with no drawing; PreloadedMap.load fills in the real map bytes
                        // the first time this tab fetches a state.
                        PanelScaleVectorGraphics panelMap = new PanelScaleVectorGraphics(new byte[]{});
                        this.lMaps.add(new PreloadedMap(panelMap, filename));
                        this.tabbedPane.addTab(Shared.getMessage(filename), getTabHistorical(panelMap));
                        this.lPanelScaleVectorGraphics.add(panelMap);
                    }
                } catch (Exception e) {
                    /* do nothing */
                } finally {
                    // Cleared in finally so that a failure while building tabs does not block
                    // later reloads.
                    this.loading = false;
                }
            });
        });
    }

    /**
     * Builds one tab: a date row on top, the map in the middle, and a bottom row with step-back
     * controls, the interval box and step-forward controls. Every listener captures this tab's
     * picker and panel, but all of them move the shared dState.
     */
    private Component getTabHistorical(PanelScaleVectorGraphics panelGraphics) {
        FlatDatePicker datePicker = new FlatDatePicker((byte) 0, 2, true, false);
        FlatPanel panel = new FlatPanel();
        FlatPanel panelCalendar = new FlatPanel();
        FlatSyncButton buttonGetData = new FlatSyncButton();
        buttonGetData.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/fecha.png"));
        buttonGetData.setPreferredSize(new Dimension(100, 0));
        buttonGetData.setFocusPainted(false);
        buttonGetData.getLook().horizontalAlignment = 0;
        buttonGetData.revalidate();
        // Loads the map on first use, then draws the state at the picked time. Afterwards the
        // picker is set to the time of the state actually shown, so if no state was found it jumps
        // back to the current one.
        buttonGetData.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (!PanelSignalsBoardHistorical.this.lMaps.stream()
                        .filter(map -> map.samePanel(panelGraphics)).findAny().get().isLoaded()) {
                    PanelSignalsBoardHistorical.this.lMaps.stream()
                            .filter(map -> map.samePanel(panelGraphics)).findAny().get().load();
                }
                panelGraphics.clearInstance();
                panelGraphics.revalidate(dState.getStatus(datePicker.getTimestamp()), "timer", "status");
                datePicker.setTimestamp(dState.getDevice().getLastTimestampStatusUpdate());
            }
        });
        lButtons.add(buttonGetData);
        panelCalendar.setLayout(new BorderLayout());
        panelCalendar.add(ArticSwingUtils.getPanelWithBorders(datePicker, ArticSwingUtils.Border.RIGHT), BorderLayout.CENTER);
        panelCalendar.add(ArticSwingUtils.getPanelWithBorders(buttonGetData, ArticSwingUtils.Border.LEFT), BorderLayout.EAST);
        FlatPanel panelButtons = new FlatPanel();
        FlatPanel panelButtonsPrevious = new FlatPanel();
        FlatSyncButton buttonPrevious = new FlatSyncButton();
        buttonPrevious.setFocusPainted(false);
        buttonPrevious.getLook().horizontalAlignment = 0;
        buttonPrevious.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/play40.png"));
        // A single step back by the chosen interval, run on the event thread.
        buttonPrevious.addActionListener(evt -> buttonPreviousListener(evt, datePicker, panelGraphics));
        lButtons.add(buttonPrevious);
        FlatToggleButton toggleButtonPrevious = new FlatToggleButton();
        toggleButtonPrevious.setFocusPainted(false);
        toggleButtonPrevious.getLook().horizontalAlignment = 0;
        toggleButtonPrevious.getLook().opaque = true;
        toggleButtonPrevious.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/rewind.png"));
        toggleButtonPrevious.revalidate();
        // Locks every other button, then runs the stepping loop on a pool thread so the event
        // thread stays free to handle the click that deselects this toggle. whenComplete enables
        // the buttons again whether the loop ends normally or with an error.
        toggleButtonPrevious.addActionListener(evt -> {
                disableAllExcept(toggleButtonPrevious);
                CompletableFuture.runAsync(() -> toggleButtonPreviousListener(evt, datePicker, panelGraphics))
                .whenComplete((r, ex) -> SwingUtilities.invokeLater(() -> enableAllExcept(toggleButtonPrevious)));
        });
        lButtons.add(toggleButtonPrevious);
        panelButtonsPrevious.setLayout(new GridLayout(1, 2));
        panelButtonsPrevious.add(ArticSwingUtils.getPanelWithBorders(toggleButtonPrevious, ArticSwingUtils.Border.RIGHT));
        panelButtonsPrevious.add(ArticSwingUtils.getPanelWithBorders(buttonPrevious, ArticSwingUtils.Border.LEFT));
        FlatPanel panelButtonsNext = new FlatPanel();
        FlatSyncButton buttonNext = new FlatSyncButton();
        buttonNext.setFocusPainted(false);
        buttonNext.getLook().horizontalAlignment = 0;
        buttonNext.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/play39.png"));
        buttonNext.addActionListener(evt -> buttonNextListener(evt, datePicker, panelGraphics));
        lButtons.add(buttonNext);
        FlatToggleButton toggleButtonNext = new FlatToggleButton();
        toggleButtonNext.setFocusPainted(false);
        toggleButtonNext.getLook().horizontalAlignment = 0;
        toggleButtonNext.getLook().opaque = true;
        toggleButtonNext.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/forward.png"));
        toggleButtonNext.revalidate();
        toggleButtonNext.addActionListener(evt -> {
                disableAllExcept(toggleButtonNext);
                CompletableFuture.runAsync(() -> toggleButtonNextListener(evt, datePicker, panelGraphics))
                .whenComplete((r, ex) -> SwingUtilities.invokeLater(() -> enableAllExcept(toggleButtonNext)));
        });
        lButtons.add(toggleButtonNext);
        panelButtonsNext.setLayout(new GridLayout(1, 2));
        panelButtonsNext.add(ArticSwingUtils.getPanelWithBorders(buttonNext, ArticSwingUtils.Border.RIGHT));
        panelButtonsNext.add(ArticSwingUtils.getPanelWithBorders(toggleButtonNext, ArticSwingUtils.Border.LEFT));
        FlatPanel panelIntervalSelector = new FlatPanel();
        FlatComboBox comboInterval = new FlatComboBox();
        comboInterval.addItems(DeviceState.INTERVAL.values());
        // Every tab's box writes into the same dState, so choosing an interval in one tab changes
        // the step size for all of them.
        comboInterval.setField(this.dState, "setInterval");
        comboInterval.setPreferredSize(new Dimension(200, 25));
        panelIntervalSelector.setLayout(new GridBagLayout());
        panelIntervalSelector.add(comboInterval, new GridBagConstraints());
        // With one row fixed, GridLayout ignores the column count, so the three groups added below
        // get three equal-width cells.
        panelButtons.setLayout(new GridLayout(1, 2));
        panelButtons.add(ArticSwingUtils.getPanelWithBorders(panelButtonsPrevious, ArticSwingUtils.Border.RIGHT));
        panelButtons.add(ArticSwingUtils.getPanelWithBorders(panelIntervalSelector, ArticSwingUtils.Border.LEF_RIGHT));
        panelButtons.add(ArticSwingUtils.getPanelWithBorders(panelButtonsNext, ArticSwingUtils.Border.LEFT));
        panelButtons.setPreferredSize(new Dimension(0, 40));
        panel.setLayout(new BorderLayout());
        panel.add(ArticSwingUtils.getPanelWithBorders(panelCalendar, ArticSwingUtils.Border.BOTTOM), BorderLayout.NORTH);
        panel.add(ArticSwingUtils.getPanelWithBorders(panelGraphics, ArticSwingUtils.Border.TOP_BOTTOM), BorderLayout.CENTER);
        panel.add(ArticSwingUtils.getPanelWithBorders(panelButtons, ArticSwingUtils.Border.TOP), BorderLayout.SOUTH);
        return panel;
    }

    @Override
    public void grants() {
    }

    @Override
    public void help() {
    }

    @Override
    public void timer() {
        // Passes the panel's periodic tick to each tab's map; before the first reload finishes
        // there is nothing to forward.
        if (this.lPanelScaleVectorGraphics != null) {
            this.lPanelScaleVectorGraphics.forEach(PanelScaleVectorGraphics::timer);
        }
    }

    @Override
    public void print() {
    }

    @Override
    public void edit(boolean value) {
    }

    @Override
    public void selection() {
    }

    @Override
    public void deselection() {
    }

    /**
     * Uses reference comparison, so only the exact button that started playback stays usable to
     * stop it.
     */
    private void disableAllExcept(AbstractButton button) {
        lButtons.stream().filter(btn -> btn != button).forEach(btn -> btn.setEnabled(false));
    }
    private void enableAllExcept(AbstractButton button) {
        lButtons.stream().filter(btn -> btn != button).forEach(btn -> btn.setEnabled(true));
    }

    /**
     * Same sequence as the get-data button, but it moves forward one interval from the state now
     * shown instead of going to a picked time.
     */
    private void buttonNextListener(ActionEvent evt, FlatDatePicker datePicker, PanelScaleVectorGraphics panelGraphics) {
        if (!lMaps.stream()
                .filter(map -> map.samePanel(panelGraphics)).findAny().get().isLoaded()) {
            lMaps.stream()
                    .filter(map -> map.samePanel(panelGraphics)).findAny().get().load();
        }
        panelGraphics.clearInstance();
        panelGraphics.revalidate(this.dState.getNextStatus(), "timer", "status");
        datePicker.setTimestamp(this.dState.getDevice().getLastTimestampStatusUpdate());
    }

    // Steps forward roughly once per second while the toggle stays selected
    private void toggleButtonNextListener(ActionEvent evt, FlatDatePicker datePicker, PanelScaleVectorGraphics panelGraphics) {
        // Runs off the event thread and loops until the toggle is deselected, checking the state
        // once per round.
        FlatToggleButton buttonSource = (FlatToggleButton) evt.getSource();
        long ellapsed = 0;
        while (buttonSource.isSelected()) {
            ellapsed = System.currentTimeMillis();
            try {
                // invokeAndWait makes each step finish drawing before the pause is measured. A
                // failure there ends the loop through the RuntimeException.
                SwingUtilities.invokeAndWait(() -> buttonNextListener(evt, datePicker, panelGraphics));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Pads each round to about one second, with at least 50 ms of pause. For example, a
            // 300 ms step sleeps 700 ms, and a 1200 ms step sleeps 50 ms.
            ArticSwingUtils.sleep(Math.max(50, 1000 - (System.currentTimeMillis() - ellapsed)));
        }
    }

    /**
     * Mirror of buttonNextListener, stepping one interval back.
     */
    private void buttonPreviousListener(ActionEvent evt, FlatDatePicker datePicker, PanelScaleVectorGraphics panelGraphics) {
        if (!lMaps.stream()
                .filter(map -> map.samePanel(panelGraphics)).findAny().get().isLoaded()) {
            lMaps.stream()
                    .filter(map -> map.samePanel(panelGraphics)).findAny().get().load();
        }
        panelGraphics.clearInstance();
        panelGraphics.revalidate(this.dState.getPreviousStatus(), "timer", "status");
        datePicker.setTimestamp(this.dState.getDevice().getLastTimestampStatusUpdate());
    }

    // Steps backward roughly once per second while the toggle stays selected
    private void toggleButtonPreviousListener(ActionEvent evt, FlatDatePicker datePicker, PanelScaleVectorGraphics panelGraphics) {
        FlatToggleButton buttonSource = (FlatToggleButton) evt.getSource();
        long ellapsed = 0;
        while (buttonSource.isSelected()) {
            ellapsed = System.currentTimeMillis();
            try {
                SwingUtilities.invokeAndWait(() -> buttonPreviousListener(evt, datePicker, panelGraphics));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            ArticSwingUtils.sleep(Math.max(50, 1000 - (System.currentTimeMillis() - ellapsed)));
        }
    }

    /**
     * Holds the device snapshot being shown and the step size. Every successful query replaces the
     * snapshot, so the next step is measured from that state's own timestamp, not from the time
     * that was asked for.
     */
    private static class DeviceState {

        private Device currentDevice;
        /**
         * Step sizes in milliseconds: 1,000; 60,000; 300,000; 900,000; 3,600,000 and 86,400,000.
         * The largest, and its negative, still fit in an int.
         */
        enum INTERVAL {
            SECOND("1 second", 1000),
            MINUTE("1 minute", SECOND.getInterval() * 60),
            FIVE_MINUTES("5 minutes", MINUTE.getInterval() * 5),
            FIFTEEN_MINUTES("15 minutes", MINUTE.getInterval() * 15),
            ONE_HOUR("1 hour", MINUTE.getInterval() * 60),
            ONE_DAY("1 day", ONE_HOUR.getInterval() * 24);

            final String name;
            final int time;

            INTERVAL(String name, int time) {
                this.name = name;
                this.time = time;
            }

            @Override
            public String toString() {
                // The label shown in the combo box is the translated message for the English name.
                return Shared.getMessage(this.name);
            }

            public int getInterval() {
                return this.time;
            }
        }
        private INTERVAL currentInterval = INTERVAL.SECOND;

        public DeviceState(Device currentDevice) {
            this.currentDevice = currentDevice;
        }

        public Device getDevice() {
            return this.currentDevice;
        }

        public Device getStatus(long timestamp) {
            // Picking the time already shown skips the server query and returns the same snapshot.
            if (timestamp == this.currentDevice.getLastTimestampStatusUpdate()) return this.currentDevice;
            Optional<Device> deviceOpt = getDeviceState(timestamp, true);
            // When nothing is found, the old snapshot is kept, so the map is redrawn unchanged.
            if (deviceOpt.isPresent()) this.currentDevice = deviceOpt.get();
            return this.currentDevice;
        }

        public Device getNextStatus() {
            Optional<Device> deviceOpt = getDeviceState(currentInterval.getInterval());
            if (deviceOpt.isPresent()) this.currentDevice = deviceOpt.get();
            return this.currentDevice;
        }

        public Device getPreviousStatus() {
            // The negative offset makes the target time earlier than the current one, so
            // getDeviceState asks for the state at that time rather than the next one.
            Optional<Device> deviceOpt = getDeviceState(currentInterval.getInterval() * -1);
            if (deviceOpt.isPresent()) this.currentDevice = deviceOpt.get();
            return this.currentDevice;
        }

        private Optional<Device> getDeviceState(long plusValue) {
            // The offset is added to the shown state's own timestamp. For example, a state at T
            // with MINUTE selected asks for T+60000 going forward and T−60000 going back.
            return getDeviceState(this.currentDevice.getLastTimestampStatusUpdate() + plusValue, false);
        }

        // Forward steps ask for the next state; calendar picks and backward steps ask for the state at that time
        private Optional<Device> getDeviceState(long timestamp, boolean isCalendar) {
            try {
                // The next-state query is used only for a non-calendar target at or after the
                // current timestamp. Calendar picks always use the state at that time, even when
                // the pick is later than the current one.
                Optional<Device> deviceOpt =
                        (timestamp >= this.currentDevice.getLastTimestampStatusUpdate()) && !isCalendar ?
                        InvokesSignalsBoard.getDeviceNext(this.currentDevice, timestamp) :
                        InvokesSignalsBoard.getDeviceWhen(this.currentDevice, timestamp);
                if (deviceOpt.isPresent()) return deviceOpt;
            } catch (Exception e) {
                /* do nothing */
            }
            // Lookup failures and empty results both come back as empty, which leaves the caller's
            // snapshot unchanged.
            return Optional.empty();
        }

        public void setInterval(INTERVAL interval) {
            this.currentInterval = interval;
        }
    }

    /**
     * Inner, not static, because load needs the enclosing panel's device.
     */
    private class PreloadedMap {
        private boolean isLoaded = false;
        private final PanelScaleVectorGraphics mapGraphics;
        private final String fileName;

        public PreloadedMap(PanelScaleVectorGraphics mapGraphics, String mapName) {
            this.mapGraphics = mapGraphics;
            this.fileName = mapName;
        }

        public boolean isLoaded() {
            return this.isLoaded;
        }

        public boolean samePanel(PanelScaleVectorGraphics graphics) {
            return this.mapGraphics == graphics;
        }

        public void load() {
            // isLoaded is set only after the bytes are fetched and applied, so if getMap or reload
            // throws, the flag stays false and the next button press tries again.
            byte[] data = InvokesSignalsBoard.getMap(device, this.fileName);
            this.mapGraphics.reload(data);
            this.isLoaded = true;
        }
    }

}
