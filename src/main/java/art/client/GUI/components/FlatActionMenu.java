package art.client.GUI.components;

import art.library.gui.flat.FlatMenu;

import java.awt.Insets;

import javax.swing.SwingConstants;

/**
 * Menu of the window action bar: looks like an action button and opens its items below it.
 */
public class FlatActionMenu extends FlatMenu {

    public FlatActionMenu() {
        this("");
    }

    public FlatActionMenu(String text) {
        super(null, text);
        getLook().opaque = false;
        getLook().horizontalAlignment = SwingConstants.CENTER;
        getLook().margin = new Insets(2, 8, 2, 8);
        setFocusable(false);
        revalidate();
    }

}
