package art.client.utils.interfaces.workspaces.flatComponents;

import art.client.permissions.Components.FlatTabbedPanePermissions;
import art.client.utils.interfaces.workspaces.IWorkspaceComponent;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;

import java.util.Objects;

/**
 * A class to generate various WorkspaceComponents.
 *
 */
public class WorkspaceComFactory {

    /**
     * Creates a FlatPanel that is a workspace component.
     *
     * @param identifier workspace component identifier, must not be null
     * @return the new panel
     */
    public static FlatPanel getPanel(String identifier) {
        // Fails at creation time rather than later, when a caller first asks the component for its
        // identifier.
        Objects.requireNonNull(identifier);
        // The anonymous subclass captures identifier, so the panel reports the value given here
        // for its whole life.
        return new WsFlatPanel() {
            @Override
            public String getWorkspaceComponentIdentifier() {
                return identifier;
            }
        };
    }

    /**
     * Creates a FlatSplitPane that is a workspace component.
     *
     * @param identifier workspace component identifier, must not be null
     * @return the new split pane
     */
    public static FlatSplitPane getSplitPane(String identifier) {
        Objects.requireNonNull(identifier);
        return new WsSplitPane() {
            @Override
            public String getWorkspaceComponentIdentifier() {
                return identifier;
            }
        };
    }

    /**
     * Creates a FlatTabbedPane that is a workspace component.
     *
     * @param identifier workspace component identifier, must not be null
     * @return the new tabbed pane
     */
    public static FlatTabbedPane getTabbedPane(String identifier) {
        Objects.requireNonNull(identifier);
        // This is returned as a FlatTabbedPane although WsTabbedPane extends
        // FlatTabbedPanePermissions, which must therefore be a FlatTabbedPane subclass.
        return new WsTabbedPane() {
            @Override
            public String getWorkspaceComponentIdentifier() {
                return identifier;
            }
        };
    }

    /**
     * WorkspaceFlatPanel constitutes an abstract FlatPanel that is a
     * workspace component.
     */
    private static abstract class WsFlatPanel extends FlatPanel implements
            IWorkspaceComponent {
        /**
         * An anonymous class cannot both extend a class and name an interface, so these private
         * abstract bases combine the flat component with IWorkspaceComponent.
         */
        public WsFlatPanel() {
        }
    }

    /**
     * WorkspaceFlatSplitPane constitutes an abstract FlatSplitPane that is a
     * workspace component.
     */
    private static abstract class WsSplitPane extends FlatSplitPane implements
            IWorkspaceComponent {
        public WsSplitPane() {
        }
    }

    /**
     * WorkspaceFlatTabbedPane constitutes an abstract FlatTabbedPane that is a
     * workspace component.
     */
    private static abstract class WsTabbedPane extends FlatTabbedPanePermissions implements
            IWorkspaceComponent {
        public WsTabbedPane() {
        }
    }
}
