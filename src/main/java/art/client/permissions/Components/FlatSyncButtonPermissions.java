/*
 * A permission-checked button that runs each action listener off the event thread and shows a
 * spinner as its disabled icon meanwhile. Every listener passed in is wrapped. The wrapper
 * disables the button, starts the spinner, runs the listener, then re-enables the button and puts
 * back the previous disabled icon.
 */
package art.client.permissions.Components;

import art.client.GUI.components.ArticSpinnerImageProducer;
import art.client.permissions.interfaces.IPermission;
import art.client.utils.ArticSwingUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.CompletableFuture;

import javax.swing.Icon;
import javax.swing.JComponent;

public class FlatSyncButtonPermissions extends FlatButtonPermissions {

    private final ArticSpinnerImageProducer spinnerImageProducer = new ArticSpinnerImageProducer(24);
    private Icon standByIcon = null;

    public FlatSyncButtonPermissions(IPermission permission) {
        super(permission);
    }

    public FlatSyncButtonPermissions(IPermission permission, String text) {
        super(permission, text);
    }

    public FlatSyncButtonPermissions(IPermission permission, Icon icon) {
        super(permission, icon);
    }

    public FlatSyncButtonPermissions(IPermission permission, String text, Icon icon) {
        super(permission, text, icon);
    }

    @Override
    public void addActionListener(ActionListener l) {

        // The wrapper is registered instead of l, so each click hands the listener to the common
        // fork-join pool and the click handler returns at once.
        super.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                CompletableFuture.runAsync(() -> {

                    startSpinning();
                    ArticSwingUtils.doTry(false, () -> l.actionPerformed(e));
                    stopSpinning();

                });

            }
        });

    }

    private void startSpinning() {
        setEnabled(false);
        spinnerImageProducer.startSpinning();
        final JComponent com = this;
        // Saved before spinner frames start replacing the disabled icon, so stopSpinning can
        // restore it.
        standByIcon = getDisabledIcon();
        spinnerImageProducer.onImageUpdated(() -> {
            setDisabledIcon(spinnerImageProducer.getImage(com));
            repaint();
        });
    }

    private void stopSpinning() {
        // Goes through the permission-aware setEnabled, so the button comes back enabled only if
        // its permission checks still pass.
        setEnabled(true);
        spinnerImageProducer.stopSpinning();
        // The no-op callback detaches frame updates before the saved icon is restored, so later
        // frames no longer overwrite it.
        spinnerImageProducer.onImageUpdated(() -> {
        });
        setDisabledIcon(standByIcon);
    }

}
