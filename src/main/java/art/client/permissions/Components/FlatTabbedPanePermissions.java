/*
 * A tabbed pane that wraps every component it receives in a permission panel before adding it as a
 * tab. Each add method uses either the permission passed with the call or the pane-wide permission
 * chosen at construction. That is BYPASS for the no-argument constructor. The wrapper shows a
 * notice instead of the content when its permission denies visiting, and it forwards the pane's
 * tab hooks to the wrapped component by method name.
 */
package art.client.permissions.Components;

import art.client.permissions.PermissionConstants;
import art.client.permissions.interfaces.IPermission;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Objects;

public class FlatTabbedPanePermissions extends FlatTabbedPane {

    /**
     * Used by the add methods that take no permission. It is never null, because both constructors
     * set a non-null value.
     */
    private final IPermission globalPermission;

    public FlatTabbedPanePermissions() {
        super();
        // SessionPermissionsStore.hasPermission answers true for BYPASS unless a device carries
        // that identifier.
        this.globalPermission = PermissionConstants.PERMISSION.BYPASS;
    }

    public FlatTabbedPanePermissions(IPermission permission) {
        super();
        this.globalPermission = Objects.requireNonNull(permission, "Permission cannot be null");
    }

    @Override
    public void addTab(String title, int index, Component component) {
        super.addTab(title, index, getPermissionPanel(component, globalPermission));
    }

    @Override
    public void addTab(String title, Component component) {
        super.addTab(title, getPermissionPanel(component, globalPermission));
    }

    public void addTab(String title, Component component, IPermission permission) {
        Objects.requireNonNull(permission, "Permission cannot be null");
        super.addTab(title, getPermissionPanel(component, permission));
    }

    public void addTab(String title, int index, Component component, IPermission permission) {
        Objects.requireNonNull(permission, "Permission cannot be null");
        super.addTab(title, index, getPermissionPanel(component, permission));
    }

    @Override
    public FlatTab addTabOpen(String title, Component component) {
        return super.addTabOpen(title, getPermissionPanel(component, globalPermission));
    }

    public FlatTab addTabOpen(String title, Component com, IPermission permission) {
        Objects.requireNonNull(permission, "Permission cannot be null");
        return super.addTabOpen(title, getPermissionPanel(com, permission));
    }

    @Override
    public FlatTab addTabClose(String title, Component component) {
        return super.addTabClose(title, getPermissionPanel(component, globalPermission));
    }

    public FlatTab addTabClose(String title, Component component, IPermission permission) {
        Objects.requireNonNull(permission, "Permission cannot be null");
        return super.addTabClose(title, getPermissionPanel(component, permission));
    }

    /**
     * Returns com unwrapped only for a null permission. The public methods here never pass one,
     * since each rejects null or uses the non-null globalPermission.
     */
    private static Component getPermissionPanel(Component com, IPermission permission) {

        if (permission == null) {
            return com;
        }

        // ArticPanelPermissions is abstract, so the wrapper is an anonymous subclass. Each
        // override calls the same-named method on com through reflection, so the pane's hooks
        // reach the real content even though its class is unknown here.
        FlatPanel panelPermission = new ArticPanelPermissions(permission) {

            @Override
            public void reload() {
                ArticSwingUtils.Reflection.callMethod("reload", com);
            }

            @Override
            public void grants() {
                ArticSwingUtils.Reflection.callMethod("grants", com);
            }

            @Override
            public void help() {
                ArticSwingUtils.Reflection.callMethod("help", com);
            }

            @Override
            public void timer() {
                ArticSwingUtils.Reflection.callMethod("timer", com);

            }

            @Override
            public void print() {
                ArticSwingUtils.Reflection.callMethod("print", com);
            }

            @Override
            public void edit(boolean value) {
                // edit also forwards its boolean argument.
                ArticSwingUtils.Reflection.callMethod("edit", com, value);

            }

            @Override
            public void selection() {
                ArticSwingUtils.Reflection.callMethod("selection", com);

            }

            @Override
            public void deselection() {
                ArticSwingUtils.Reflection.callMethod("deselection", com);

            }

        };

        // BorderLayout with com in the centre makes the content fill the tab. If the permission
        // later denies visiting, the wrapper's repaint removes com and shows the notice.
        panelPermission.setLayout(new BorderLayout());
        panelPermission.add(com, BorderLayout.CENTER);

        return panelPermission;
    }

}
