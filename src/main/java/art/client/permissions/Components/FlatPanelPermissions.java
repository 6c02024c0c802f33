/*
 * Replaces the panel's content with a reused notice panel once its permission stops allowing
 * visits, checking on every repaint. A resize listener forces a repaint, so resizing the panel
 * also runs the check.
 */
package art.client.permissions.Components;

import art.client.permissions.interfaces.IPermission;
import art.library.gui.flat.FlatPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Objects;

public class FlatPanelPermissions extends FlatPanel {

    private final IPermission permission;
    private final Component noPermissionPanel;

    public FlatPanelPermissions(IPermission permission) {
        super();
        this.permission = Objects.requireNonNull(permission, "Permission cannot be null");
        this.noPermissionPanel = new PanelNoPermission(permission);

        // Without this listener the check would run only when something else asks for a repaint.
        this.addComponentListener(new ComponentAdapter() {

            public void componentResized(ComponentEvent e) {
               FlatPanelPermissions.this.repaint();
            }
        });

    }

    @Override
    public void repaint() {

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
