package art.client.GUI.components;

import art.library.gui.flat.FlatToggleButton;

import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 * Toggle button of the window action bar (e.g. "Edit"): transparent, icon and text centred,
 * selected look while on.
 */
public class FlatToggleActionButton extends FlatToggleButton {

    public FlatToggleActionButton() {
        this(null, null);
    }

    public FlatToggleActionButton(String text) {
        this(text, null);
    }

    public FlatToggleActionButton(Icon icon) {
        this(null, icon);
    }

    public FlatToggleActionButton(String text, Icon icon) {
        super(text, icon);
        getLook().opaque = false;
        getLook().focus = false;
        getLook().horizontalAlignment = SwingConstants.CENTER;
        getLook().margin = new Insets(2, 8, 2, 8);
        setFocusable(false);
        revalidate();
    }

}
