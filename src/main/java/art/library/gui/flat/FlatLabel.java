package art.library.gui.flat;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.border.Border;

/**
 * Flat label. Its look ({@link #getLook()}) holds font, colours, alignment, margin and border;
 * change the look fields and call revalidate() (or repaint()) to show them.
 */
public class FlatLabel extends JLabel {

    protected FlatLook look;
    private final FlatLookSupport support = new FlatLookSupport();
    private boolean applying = false;

    public FlatLabel() {
        this("");
    }

    public FlatLabel(String text) {
        super(text);
        look = FlatLook.label();
        applyLook();
    }

    public FlatLabel(Icon icon) {
        this("");
        setIcon(icon);
    }

    public FlatLabel(String text, Icon icon) {
        this(text);
        setIcon(icon);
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

    /** Copies the look into the label properties */
    public void applyLook() {
        if (look == null || applying) return;
        applying = true;
        try {
            FlatLookSupport.applyLabel(this, look, support);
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
        super.paintComponent(g);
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
        super.setOpaque(opaque);
    }

    @Override
    public void setHorizontalAlignment(int alignment) {
        if (look != null && !applying) look.horizontalAlignment = alignment;
        super.setHorizontalAlignment(alignment);
    }

    @Override
    public void setVerticalAlignment(int alignment) {
        if (look != null && !applying) look.verticalAlignment = alignment;
        super.setVerticalAlignment(alignment);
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
