/*
 * Wraps one Diagram_Distribution for a single program in a border-layout panel and forwards
 * refresh and editability requests to it. The constructor both initialises and reloads, so
 * selection() normally only reloads. reevaluate() recomputes and repaints the diagram, while
 * reload() only revalidates it.
 */
package art.client.GUI.components.devices.window.colors.rtz.configuration;

import art.client.GUI.components.devices.window.colors.junction.configuration.PanelConfigurationGeneric;
import art.client.GUI.components.devices.window.colors.rtz.configuration.components.Diagram_Distribution;
import art.library.gui.flat.FlatPanel;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;

import java.awt.BorderLayout;

public class RTZ32_PanelConfiguration_Programs_Program_Distribution extends PanelConfigurationGeneric {
    // General
    private RTZ32_ControllerConfiguration configuration = null;

    // State
    private boolean initialised = false;

    // Parameters
    public Diagram_Distribution diagram_Distribution = null;
    private int programNumber = 0;

    /**
     * The diagram exists as soon as construction finishes, which is what the parent's options menu
     * and reevaluate calls rely on.
     */
    public RTZ32_PanelConfiguration_Programs_Program_Distribution(RTZ32_ControllerConfiguration configuration, int programNumber) {
        // Instance fields
        this.configuration = configuration;
        this.programNumber = programNumber;

        // Initialise components
        initialise();

        // Reload information
        reload();
    }

    // <editor-fold defaultstate="collapsed" desc="Getters and setters">
    public void reevaluate() {
        // Recomputes the diagram's contents and then repaints it.
        diagram_Distribution.reevaluate();
        diagram_Distribution.repaint();
    }

    public RTZ32_Configuration_Program getProgram() {
        return configuration.rtz32.getProgram(programNumber);
    }

    @Override
    public void editable(boolean value) {
        // Firing events
        super.editable(value);

        // Apply permissions
        grants();
    }

    @Override
    public void selection() {
        // If no initialised, initialise components
        if (!initialised) initialise();

        // Reload
        reload();
    }

    @Override
    public void deselection() {
    }

    @Override
    public void grants() {
        // Guarded because grants may be reached through editable before the diagram exists.
        if (diagram_Distribution != null) diagram_Distribution.editable(isEditable());
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Methods">
    public void reload() {
        // Reload information to sync with self
        diagram_Distribution.revalidate();
    }

    /**
     * Adds a new panel to this component on each call; the initialised flag keeps selection() from
     * adding a second one.
     */
    private void initialise() {
        // Components
        FlatPanel panel = new FlatPanel();

        // Initialise components
        diagram_Distribution = new Diagram_Distribution(configuration.rtz32, programNumber);

        // Stack distribution chart over panel
        panel.setLayout(new BorderLayout());
        panel.add(diagram_Distribution, BorderLayout.CENTER);

        // Initialise self
        setLayout(new BorderLayout());
        add(panel, BorderLayout.CENTER);

        // Update state
        initialised = true;
    }
    // </editor-fold>
}
