/*
 * A menu item that shows or hides itself on each repaint, according to whether its required, fixed
 * permission allows visiting.
 */
package art.client.permissions.Components;

import art.client.permissions.interfaces.IPermission;
import art.library.gui.flat.FlatMenuItem;

import java.util.Objects;

public class FlatMenuItemPermissions extends FlatMenuItem {

    private final IPermission permission;

    public FlatMenuItemPermissions(IPermission permission) {
        super();
        this.permission = Objects.requireNonNull(permission, "Permission cannot be null");
    }

    public FlatMenuItemPermissions(String text, IPermission permission) {
        super(text);
        this.permission = Objects.requireNonNull(permission, "Permission cannot be null");
    }

    @Override
    public void repaint() {

        setVisible(permission != null && permission.visitable());
        super.repaint();

    }

}
