/*
 * A button whose enabled state is the caller's request ANDed with up to three permission checks.
 * Each check is a supplier that answers true until a require method binds it to the permission.
 * Every constructor binds the execute check, and repaint re-applies the combination.
 */
package art.client.permissions.Components;

import art.client.permissions.interfaces.IPermission;
import art.library.gui.flat.FlatButton;

import java.util.Objects;
import java.util.function.Supplier;

import javax.swing.Icon;

public class FlatButtonPermissions extends FlatButton {

    private final IPermission permission;

    // By default enabled
    private Supplier<Boolean> visitPermission = () -> true;
    private Supplier<Boolean> executePermission = () -> true;
    private Supplier<Boolean> editPermission = () -> true;

    public FlatButtonPermissions(IPermission permission, String text) {
        super(text);
        Objects.requireNonNull(permission);
        this.permission = permission;
        requireExecutePermission();
    }

    public FlatButtonPermissions(IPermission permission) {
        Objects.requireNonNull(permission);
        this.permission = permission;
        requireExecutePermission();
    }

    public FlatButtonPermissions(IPermission permission, Icon icon) {
        super(icon);
        Objects.requireNonNull(permission);
        this.permission = permission;
        requireExecutePermission();
    }

    public FlatButtonPermissions(IPermission permission, String text, Icon icon) {
        super(text, icon);
        Objects.requireNonNull(permission);
        this.permission = permission;
        requireExecutePermission();
    }

    /**
     * Binds the check lazily: the lambda asks the permission each time setEnabled runs, not once
     * here.
     */
    public void requireEditPermission() {
        this.editPermission = () -> permission.editable();
    }

    public void requireExecutePermission() {
        this.executePermission = () -> permission.executable();
    }

    public void requireVisitPermission() {
        this.visitPermission = () -> permission.visitable();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Example: with execute bound and permission.executable() false, setEnabled(true) becomes
        // super.setEnabled(false). setEnabled(false) stays false whatever the permissions say.
        super.setEnabled(enabled && visitPermission.get() && executePermission.get() && editPermission.get());
    }

    @Override
    public void repaint() {
        if (permission != null) {
            // Feeds the current state back through the checks, so this can turn the button off but
            // never on. Once it is disabled, only an explicit setEnabled(true) can enable it
            // again.
            setEnabled(isEnabled());
        }

        super.repaint();
    }


}
