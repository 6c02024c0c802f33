package art.client.GUI.components.devices.window.colors.rtz.status.tabs;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.pictures.svg.PanelScaleVectorGraphics;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.SwingUtilities;

/**
 * Maps (SVG drawings) of the controller kept by its server, one tab each, bound to the controller's values
 */
public class RTZ32_PanelMaps extends ArticPanel {

    private final RTZ32_Controller controller;
    private final FlatTabbedPane tabbedPane = new FlatTabbedPane();
    private final List<PanelScaleVectorGraphics> lpanelMap = new ArrayList<>();
    private boolean loaded = false;

    public RTZ32_PanelMaps(RTZ32_Controller controller) {
        this.controller = controller;
        tabbedPane.allowTitleChange(false);
        setLayout(new BorderLayout());
        add(tabbedPane, BorderLayout.CENTER);
    }

    /** Loads the maps from the server once; later reloads bind them to the controller's values */
    @Override
    public void reload() {
        if (loaded) {
            timer();
            return;
        }
        loaded = true;
        CompletableFuture.runAsync(() -> {
            try {
                for (String name : InvokesColorsRTZ32.listMaps(controller)) {
                    byte[] data = InvokesColorsRTZ32.getMap(controller, name);
                    SwingUtilities.invokeLater(() -> {
                        PanelScaleVectorGraphics panelMap = new PanelScaleVectorGraphics(data);
                        panelMap.revalidate(controller, "timer", "status");
                        lpanelMap.add(panelMap);
                        tabbedPane.addTab(Shared.getMessage(name), panelMap);
                    });
                }
            } catch (Exception e) {
                loaded = false;
            }
        });
    }

    @Override
    public void timer() {
        for (PanelScaleVectorGraphics panelMap : lpanelMap) {
            panelMap.revalidate(controller, "timer", "status");
            panelMap.timer();
        }
    }
}
