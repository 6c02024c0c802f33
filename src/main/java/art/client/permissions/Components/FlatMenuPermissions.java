/*
 * A menu that stays visible only while its permission allows visiting, re-evaluated on every
 * repaint. The permission is required, and the three constructors differ only in how the text and
 * identifier reach the menu.
 */
package art.client.permissions.Components;

import art.client.permissions.interfaces.IPermission;
import art.library.gui.flat.FlatMenu;

import java.util.Objects;

public class FlatMenuPermissions extends FlatMenu {

    private final IPermission permission;

    public FlatMenuPermissions(IPermission permission) {
        super();
        this.permission = Objects.requireNonNull(permission, "Permission cannot be null");
    }

    public FlatMenuPermissions(IPermission permission, String text) {
        super();
        this.permission = Objects.requireNonNull(permission, "Permission cannot be null");
        // This variant builds an empty menu and then sets its text.
        super.setText(text);
    }

    public FlatMenuPermissions(IPermission permission, String identifier, String text) {
        super(identifier, text);
        this.permission = Objects.requireNonNull(permission, "Permission cannot be null");
    }

    @Override
    public void repaint() {

        setVisible(permission != null && permission.visitable());
        super.repaint();

    }

}
