package art.library.gui.flat;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.border.Border;

/**
 * Flat menu item; text mnemonics written with '&'.
 */
public class FlatMenuItem extends JMenuItem {

    protected FlatLook look;
    private final FlatLookSupport support = new FlatLookSupport();
    private boolean applying = false;


    public FlatMenuItem() {
        this(null, null);
    }

    public FlatMenuItem(String text) {
        this(text, null);
    }

    public FlatMenuItem(String text, Icon icon) {
        super(text, icon);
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

    private boolean stayOpen = false;

    // Object the item stands for (e.g. a map layer)
    private Object object = null;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /** Keeps the menu open when the item is clicked (to check several items) */
    public void setStayOpen(boolean stayOpen) {
        this.stayOpen = stayOpen;
    }

    public boolean isStayOpen() {
        return stayOpen;
    }

    @Override
    protected void processMouseEvent(java.awt.event.MouseEvent e) {
        if (stayOpen && e.getID() == java.awt.event.MouseEvent.MOUSE_RELEASED && contains(e.getPoint())) {
            doClick(0);
            getModel().setArmed(true);
            return;
        }
        super.processMouseEvent(e);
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
            // The menu item UI draws the text of an item not armed with the current colour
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
