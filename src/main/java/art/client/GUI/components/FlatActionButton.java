package art.client.GUI.components;

import art.library.gui.flat.FlatButton;

import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 * Button of the window action bar: transparent, icon and text centred, no focus mark.
 */
public class FlatActionButton extends FlatButton {

    public FlatActionButton() {
        this(null, null);
    }

    public FlatActionButton(String text) {
        this(text, null);
    }

    public FlatActionButton(Icon icon) {
        this(null, icon);
    }

    public FlatActionButton(String text, Icon icon) {
        super(text, icon);
        getLook().opaque = false;
        getLook().focus = false;
        getLook().horizontalAlignment = SwingConstants.CENTER;
        getLook().margin = new Insets(2, 8, 2, 8);
        setFocusable(false);
        revalidate();
    }

}
