package art.client.GUI.components.devices.window.pa.status;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.PanelDeviceStatusGeneral;
import art.library.model.devices.audio.PA.Pa;

import java.awt.BorderLayout;

/**
 * Status of a public address device: its general state, updates and alarms
 */
public class PanelPAStatus extends ArticPanel {

    private final PanelDeviceStatusGeneral panelGeneral;
    private boolean disposed = false;

    public PanelPAStatus(Pa pa) {
        panelGeneral = new PanelDeviceStatusGeneral(pa, true);
        setLayout(new BorderLayout());
        add(panelGeneral, BorderLayout.CENTER);
    }

    @Override
    public void reload() {
        if (!disposed) panelGeneral.reload();
    }

    @Override
    public void timer() {
        reload();
    }

    /** The window is closing: stop refreshing */
    public void dispose() {
        disposed = true;
    }
}
