/*
 * Shows a Citilux device's map schemas as tabs, one per map, each drawn as a scalable vector
 * graphic. The constructor builds an empty tabbed pane and then calls reload. The reload runs on a
 * background thread: it asks InvokesCitilux for the map names, fetches each map's bytes, builds a
 * graphic panel and queues its tab onto the Swing event thread. The finished panels are kept in a
 * volatile list that timer walks to refresh each graphic from the device, while a loading flag
 * stops a second reload from starting during a load.
 */
package art.client.GUI.components.devices.window.lighting.citilux.schemas;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractGenericDevicePanel;
import art.client.GUI.components.pictures.svg.PanelScaleVectorGraphics;
import art.client.invokes.InvokesCitilux;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToast;
import art.library.model.devices.lighting.citilux.Citilux;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.SwingUtilities;

public class PanelCitiluxSchemas extends AbstractGenericDevicePanel<Citilux> {

    public PanelCitiluxSchemas(final Citilux device) {
        super(device);
        initialise();
        reload();
    }

    private FlatTabbedPane tabbedPane = null;
    private boolean loading = false;
    private volatile List<PanelScaleVectorGraphics> lPanelScaleVectorGraphics;

    @Override
    protected void initialise() {
        tabbedPane = new FlatTabbedPane();
        tabbedPane.allowTitleChange(false);
        setLayout(new BorderLayout());
        add(tabbedPane, BorderLayout.CENTER);
        revalidate();
        repaint();
    }

    @Override
    public void reload() {
        // A reload requested while one is running is dropped; the flag is cleared in the task's
        // finally block, after success or failure.
        if (loading) {
            return;
        } else {
            loading = true;
        }
        // loading thread
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> {
            // The tab removal is queued on the event thread before any addTab call below, so old
            // tabs go before new ones appear.
            SwingUtilities.invokeLater(() -> tabbedPane.removeAll());
            // Resetting the list means timer refreshes nothing during a load, not the panels being
            // removed.
            lPanelScaleVectorGraphics = new ArrayList<>();
            final List<PanelScaleVectorGraphics> panels = new ArrayList<>();
            try {
                // If no name list comes back, the loop runs over an empty array and no tabs are
                // added.
                for (final String filename : InvokesCitilux.listMaps(device).orElse(new String[0])) {
                    final Optional<byte[]> data = InvokesCitilux.getMap(device, filename);
                    // A map whose data is absent is skipped without a tab.
                    if (data.isPresent()) {
                        final PanelScaleVectorGraphics panelMap = new PanelScaleVectorGraphics(data.get());
                        panelMap.revalidate(device, "timer", "status");
                        SwingUtilities.invokeLater(() -> tabbedPane.addTab(Shared.getMessage(filename), panelMap));
                        panels.add(panelMap);
                    }
                }
                // The list is published only after every map is handled; if an exception occurs it
                // stays as the empty list set above.
                lPanelScaleVectorGraphics = panels;
            } catch (final Exception e) {
                // A failure is shown as a toast near this panel's window, and that reload adds no
                // more tabs.
                FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage(e.getMessage()), (byte) 2);
                return;
            } finally {
                executor.shutdown();
                loading = false;
            }
        });
    }

    @Override
    public void timer() {
        if (lPanelScaleVectorGraphics != null) {
            lPanelScaleVectorGraphics.forEach((psvg) -> {
                psvg.revalidate(device, "timer", "status");
            });
        }
    }

    // edit mode on/off
    @Override
    public void edit(boolean value) {
    }
}
