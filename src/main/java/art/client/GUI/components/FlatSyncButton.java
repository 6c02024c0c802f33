package art.client.GUI.components;

import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.utils.resources.Resources;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.CompletableFuture;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Button whose actions run out of the event thread: while an action runs the button is disabled
 * and shows a spinner.
 */
public class FlatSyncButton extends FlatButton {

    private final ArticSpinnerImageProducer spinnerImageProducer = new ArticSpinnerImageProducer(24);
    private Icon standByIcon = null;

    public FlatSyncButton() {
        super();
    }

    public FlatSyncButton(String text) {
        super(text);
    }

    public FlatSyncButton(Icon icon) {
        super(icon);
    }

    public FlatSyncButton(String text, Icon icon) {
        super(text, icon);
    }

    /** Uses the save icon */
    public FlatSyncButton withSaveIcon() {
        setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
        return this;
    }

    @Override
    public void addActionListener(ActionListener l) {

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
        standByIcon = getDisabledIcon();
        spinnerImageProducer.onImageUpdated(() -> {
            setDisabledIcon(spinnerImageProducer.getImage(com));
            repaint();
        });
    }

    private void stopSpinning() {
        setEnabled(true);
        spinnerImageProducer.stopSpinning();
        spinnerImageProducer.onImageUpdated(() -> {
        });
        setDisabledIcon(standByIcon);
    }

}
