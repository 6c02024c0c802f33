/*
 * Top-level command panel for an RTZ32 controller that shows the online actions and the forcings
 * as two tabs. The shorter constructors pass null for the missing arguments, and both sub-panels
 * get the same device, commands, results table and tabbed pane, so they edit one shared commands
 * object.
 */
package art.client.GUI.components.devices.window.colors.rtz.actions;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.PanelDeviceCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;

import java.awt.BorderLayout;

public class RTZ32_PanelMacroCommands extends PanelDeviceCommands {
    // region Fields
    private final RTZ32_PanelCommandsOnline panelCommandsOnline;
    /**
     * Both panels are created in the constructor before initialise runs, since initialise adds
     * them as tabs.
     */
    private final RTZ32_PanelCommandsForcings panelCommandsForcings;
    // endregion


    // region Constructors
    public RTZ32_PanelMacroCommands(RTZ32_Controller device) {
        this(device, null, null, null);
    }

    public RTZ32_PanelMacroCommands(RTZ32_Controller device, RTZ32_ControllerCommands commands) {
        this(device, commands, null, null);
    }

    public RTZ32_PanelMacroCommands(RTZ32_Controller device, RTZ32_ControllerCommands commands, FlatTableVerticalFilter tableResults,
                                    FlatTabbedPane flatTabbedPane) {
        super(device, commands, tableResults, flatTabbedPane);

        panelCommandsOnline = new RTZ32_PanelCommandsOnline(device, commands, tableResults, flatTabbedPane);
        panelCommandsForcings = new RTZ32_PanelCommandsForcings(device, commands, tableResults, flatTabbedPane);

        // Runs last, once both fields are set.
        initialise();
    }


    // endregion

    // region Override super
    @Override
    public void initialise() {
        ArticFlatPanel panel = new ArticFlatPanel();

        FlatTabbedPane tabbedPaneCommands = new FlatTabbedPane();
        // Title changes are turned off for this pane; the tab titles are the two fixed messages
        // below.
        tabbedPaneCommands.allowTitleChange(false);
        tabbedPaneCommands.addTab(Shared.getMessage("Online actions"), panelCommandsOnline);
        tabbedPaneCommands.addTab(Shared.getMessage("Forcings"), panelCommandsForcings);

        // The tabbed pane is the only content, placed at the panel's center.
        panel.setCenterComponent(tabbedPaneCommands);

        setLayout(new BorderLayout());
        add(panel, BorderLayout.CENTER);
    }

    @Override
    public void fillCommands() {

    }
    // endregion
}
