package art.library.gui.flat;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.border.Border;

/**
 * Flat menu (a menu item opening a sub menu); may carry an identifier.
 */
public class FlatMenu extends JMenu {

    protected FlatLook look;
    private final FlatLookSupport support = new FlatLookSupport();
    private boolean applying = false;

    /** Identifier of the menu (e.g. to find it in a menu bar) */
    public String identifier = null;


    public FlatMenu() {
        this(null, "");
    }

    public FlatMenu(String text) {
        this(null, text);
    }

    public FlatMenu(String identifier, String text) {
        super(text);
        this.identifier = identifier;
        look = FlatLook.button();
        look.font = FlatLook.label().font;
        look.colorBackground = art.library.gui.FlatGUI.lookDesign.getColor("menu.color.background");
        look.borderRollover = false;
        look.borderSelected = false;
        look.margin = new java.awt.Insets(2, 2, 2, 2);
        applyLook();
    }

    public FlatLook getLook() {
        return look;
    }

    public void setLook(FlatLook look) {
        this.look = look;
        applyLook();
    }

    public void setIcon(URL url) {
        setIcon(FlatLookSupport.icon(url));
    }

    @Override
    public void setText(String text) {
        Object[] parsed = FlatLookSupport.parseMnemonic(text);
        super.setText((String) parsed[0]);
        if ((int) parsed[1] != 0) setMnemonic((int) parsed[1]);
    }

    public String getIdentifier() {
        return identifier;
    }

    /** Copies the look into the component properties */
    public void applyLook() {
        if (look == null || applying) return;
        applying = true;
        try {
            FlatLookSupport.applyButton(this, look, support);
        } finally {
            applying = false;
        }
    }

    @Override
    public void revalidate() {
        applyLook();
        super.revalidate();
    }

    @Override
    protected void paintComponent(Graphics g) {
        applyLook();
        if (look != null) {
            Color foreground = FlatLookSupport.paintButtonBackground(this, look, g);
            if (foreground != null && !foreground.equals(getForeground())) {
                applying = true;
                super.setForeground(foreground);
                applying = false;
            }
            // The menu UI draws the text of a menu not selected with the current colour
            g.setColor(getForeground());
        }
        super.paintComponent(g);
        if (look != null) FlatLookSupport.paintButtonLine(this, look, support, g);
    }

    // The setters keep the look up to date

    @Override
    public void setFont(Font font) {
        if (look != null && !applying && font != null) look.font = font;
        super.setFont(font);
    }

    @Override
    public void setForeground(Color color) {
        if (look != null && !applying && color != null) look.colorForeground = color;
        super.setForeground(color);
    }

    @Override
    public void setBackground(Color color) {
        if (look != null && !applying && color != null) look.colorBackground = color;
        super.setBackground(color);
    }

    @Override
    public void setOpaque(boolean opaque) {
        if (look != null && !applying) look.opaque = opaque;
        super.setOpaque(look == null || applying ? opaque : false);
    }

    @Override
    public void setHorizontalAlignment(int alignment) {
        if (look != null && !applying) look.horizontalAlignment = alignment;
        super.setHorizontalAlignment(alignment);
    }

    @Override
    public void setHorizontalTextPosition(int position) {
        if (look != null && !applying) look.horizontalTextPosition = position;
        super.setHorizontalTextPosition(position);
    }

    @Override
    public void setBorder(Border border) {
        if (look == null || applying) {
            super.setBorder(border);
        } else {
            support.setUserBorder(border);
            applyLook();
        }
    }

}
