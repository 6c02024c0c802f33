/*
 * A toggle button whose enabled state is the requested value ANDed with up to three permission
 * checks. Each check answers true until a require method binds it. Every constructor binds the
 * execute check, and each repaint re-applies the checks.
 */
package art.client.permissions.Components;

import art.client.permissions.interfaces.IPermission;
import art.library.gui.flat.FlatToggleButton;

import java.util.Objects;
import java.util.function.Supplier;

public class FlatToggleButtonPermissions extends FlatToggleButton {

    private final IPermission permission;

    // By default enabled
    private Supplier<Boolean> visitPermission = () -> true;
    private Supplier<Boolean> executePermission = () -> true;
    private Supplier<Boolean> editPermission = () -> true;

    public FlatToggleButtonPermissions(String text, IPermission permission) {
        super(text);
        Objects.requireNonNull(permission);
        this.permission = permission;
        requireExecutePermission();
    }

    public FlatToggleButtonPermissions(String selectedText, String deselectedText, IPermission permission) {
        super(selectedText, deselectedText);
        Objects.requireNonNull(permission);
        this.permission = permission;
        requireExecutePermission();
    }

    public FlatToggleButtonPermissions(IPermission permission) {
        super();
        Objects.requireNonNull(permission);
        this.permission = permission;
        requireExecutePermission();
    }

    public void requireEditPermission() {
        this.editPermission = () -> permission.editable();
    }

    public void requireExecutePermission() {
        // The lambda reads permission.executable() on every setEnabled call, so the result follows
        // the permission's current answer.
        this.executePermission = () -> permission.executable();
    }

    public void requireVisitPermission() {
        this.visitPermission = () -> permission.visitable();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Fields are still null while the superclass constructor runs
        if (visitPermission != null) {
            // All three suppliers are set by the same field initialisers, so a non-null
            // visitPermission means the others are set too. Calls made before that are dropped,
            // not replayed.
            super.setEnabled(enabled && visitPermission.get() && executePermission.get() && editPermission.get());
        }
    }

    @Override
    public void repaint() {

        // Feeding isEnabled() back in can only keep or remove enablement. A toggle disabled by a
        // failed check stays disabled until setEnabled(true) is called again.
        setEnabled(isEnabled());

        super.repaint();
    }

}
