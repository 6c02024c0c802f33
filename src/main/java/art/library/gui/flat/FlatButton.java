package art.library.gui.flat;

import art.library.utils.resources.Resources;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.Border;

/**
 * Flat button: plain background that changes on rollover / press, optional line border, and text
 * mnemonics written with '&' (e.g. "&Save"). The look ({@link #getLook()}) holds its values; change
 * them and call revalidate() (or repaint()) to show them.
 */
public class FlatButton extends JButton {

    protected FlatLook look;
    private final FlatLookSupport support = new FlatLookSupport();
    private boolean applying = false;

    public FlatButton() {
        this(null, null);
    }

    public FlatButton(String text) {
        this(text, null);
    }

    public FlatButton(Icon icon) {
        this(null, icon);
    }

    public FlatButton(String text, Icon icon) {
        super(text, icon);
        look = FlatLook.button();
        setRolloverEnabled(true);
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

    /** Icon read from the resource path (e.g. "data/art.client/icons/24x24/add.png") */
    public void setIcon(String resource) {
        setIcon(Resources.getResourceURL(resource));
    }

    @Override
    public void setText(String text) {
        Object[] parsed = FlatLookSupport.parseMnemonic(text);
        super.setText((String) parsed[0]);
        if ((int) parsed[1] != 0) setMnemonic((int) parsed[1]);
    }

    /** Width that fits the text, the icon and the margins */
    public int getStringWidth() {
        java.awt.FontMetrics metrics = getFontMetrics(look != null && look.font != null ? look.font : getFont());
        int width = getText() == null ? 0 : metrics.stringWidth(getText());
        if (getIcon() != null) width += getIcon().getIconWidth() + (width > 0 ? getIconTextGap() : 0);
        java.awt.Insets insets = getInsets();
        return width + insets.left + insets.right + 16;
    }

    /** Copies the look into the button properties */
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
