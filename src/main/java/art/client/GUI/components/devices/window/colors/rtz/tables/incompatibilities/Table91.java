package art.client.GUI.components.devices.window.colors.rtz.tables.incompatibilities;

import art.client.GUI.components.devices.window.colors.rtz.tables.Table;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTitle;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;

/**
 * Table for groups incompatibilities.
 */
public class Table91 extends Table {

    /**
     * initialise() builds the diagram from the inherited configuration field. reload() then
     * refreshes it.
     */
    public Table91(RTZ32_ControllerConfiguration configuration) {

        super(configuration, "table91.html");

        // Initialise the table.
        initialise();

        // Reload the configuration.
        reload(configuration);

    } // end of Table91()

    /**
     * Diagram that displays incompatibilities between groups.
     */
    private DiagramIncompatibilities diagram = null;

    /**
     * Reload the configuration into the window.
     *
     * @param configuration
     */
    @Override
    public void reload(RTZ32_ControllerConfiguration configuration) {

        super.reload(configuration);

        // Errors from the diagram are ignored, so the previous view stays on screen.
        try {

            // Reload diagram.
            if (diagram != null) {
                // diagram.reload() removes and recreates its header and grid children.
                diagram.reload(configuration);
            } // end of if()

        } catch (Exception exception) {

        } // end of try catch

    } // end of reload()

    /**
     * Initialise the table.
     */
    private void initialise() {

        // Create main panel.
        FlatPanel panel = new FlatPanel();

        // Initialise the diagram.
        diagram = new DiagramIncompatibilities(configuration);

        // SET MAIN PANEL.
        // The main panel uses border layout.
        panel.setLayout(new BorderLayout());

        panel.add(diagram, BorderLayout.CENTER);

        // Create a new split pane.
        FlatSplitPane splitPane = new FlatSplitPane();

        // Set minimum sizes.
        panel.setMinimumSize(new Dimension(0, 0));
        // A preferred width of 900 is the 75 % divider position for a 1200 px wide table.
        panel.setPreferredSize(new Dimension(900, 0));
        scrollpane.setMinimumSize(new Dimension(0, 0));
        scrollpane.setPreferredSize(new Dimension(0, 0));

        // Set the type of split pane.
        // Because the split should be vertical, the orientation must to be a value of HORIZONTAL_SPLIT
        splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);

        // Add the one touch expand buttons.
        splitPane.setOneTouchExpandable();

        // Change the default divider size.
        splitPane.changeDividerSize(16);

        // Add components to the splitPane sides.
        splitPane.setLeftComponent(panel);
        splitPane.setRightComponent(scrollpane);

        // Add component listener to adjust divider when resized.
        splitPane.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                FlatSplitPane splitPane = (FlatSplitPane) e.getSource();
                // getWidth() here is the width of this Table91, not of the split pane. Example:
                // 1200 px puts the divider at 900.
                splitPane.setDividerLocation((int) (getWidth() * 0.75));
            }
        });

        // SET TABLE.
        // Set the layout as border layout.
        setLayout(new BorderLayout());

        // Add a title.
        add(new FlatTitle(Shared.getMessage("Ng - Incompatibilities"), 32), BorderLayout.NORTH);

        // Add the panel to the center of the layout.
        add(splitPane, BorderLayout.CENTER);

    } // end of initialise()

} // end of Table91 class.
