package art.client.GUI.components.devices.window.colors.junction.configuration;

import art.client.GUI.components.devices.window.DeviceWindow;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Base of the configuration panels of a junction controller: editable state, menu buttons switch and the
 * selection events of the tab that shows the panel
 */
public abstract class PanelConfigurationGeneric extends JPanel {

    protected boolean enableMenuButtons = true;
    private boolean editable = false;

    public PanelConfigurationGeneric() {
        setOpaque(false);
    }

    /** Sets the edition mode of the panel */
    public void editable(boolean value) {
        this.editable = value;
    }

    public boolean isEditable() {
        return editable;
    }

    /** Whether the panel may add its buttons to the window menu when selected */
    public void enableMenuButtons(boolean enable) {
        this.enableMenuButtons = enable;
    }

    /** True when the panel is shown by a window of a past state of the device */
    protected boolean isHistoricalWindow() {
        try {
            return ((DeviceWindow) SwingUtilities.getRoot(this)).isHistorical();
        } catch (Exception e) {
            return false;
        }
    }

    /** Applies the permissions of the session */
    public void grants() {
    }

    /** The panel tab has been selected */
    public void selection() {
    }

    /** The panel tab has been deselected */
    public void deselection() {
    }
}
