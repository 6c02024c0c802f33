/*
 * Swaps the panel's own content for a notice panel once its permission stops allowing visits, and
 * it checks this on every repaint. The notice panel is built once in the constructor and reused,
 * so each swap adds the same instance.
 */
package art.client.permissions.Components;

import art.client.GUI.components.ArticPanel;
import art.client.permissions.interfaces.IPermission;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Objects;

public abstract class ArticPanelPermissions extends ArticPanel {

    private final IPermission permission;
    private final Component noPermissionPanel;

    public ArticPanelPermissions(IPermission permission) {
        super();
        this.permission = Objects.requireNonNull(permission, "Permission cannot be null");
        this.noPermissionPanel = new PanelNoPermission(permission);
    }

    @Override
    public void repaint() {

        // The first-child test makes the swap happen once. Afterwards the notice is child zero and
        // later repaints skip this block, and nothing here puts the removed children back.
        if (permission != null
                && !permission.visitable()
                && (getComponents().length == 0 || getComponents()[0] != noPermissionPanel)) {
            removeAll();
            setLayout(new BorderLayout());
            add(noPermissionPanel, BorderLayout.CENTER);
            revalidate();
        }

        super.repaint();

    }

}
