package art.library.gui.flat;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JTextArea;
import javax.swing.border.Border;

/**
 * Flat text area (line wrap by words); its look ({@link #getLook()}) holds font, colours and margin.
 */
public class FlatTextArea extends JTextArea {

    protected FlatLook look;
    private final FlatLookSupport support = new FlatLookSupport();
    private boolean applying = false;

    public FlatTextArea() {
        this("");
    }

    public FlatTextArea(String text) {
        super(text);
        look = FlatLook.text();
        look.border = false;
        setLineWrap(true);
        setWrapStyleWord(true);
        applyLook();
    }

    public FlatLook getLook() {
        return look;
    }

    /** Copies the look into the area properties */
    public void applyLook() {
        if (look == null || applying) return;
        applying = true;
        try {
            FlatLookSupport.applyText(this, look, support);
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
    public void setBorder(Border border) {
        if (look == null || applying) {
            super.setBorder(border);
        } else {
            support.setUserBorder(border);
            applyLook();
        }
    }

    private FlatFieldBinding binding = null;

    /**
     * Binds the text to the field (or one-parameter method) of the object: every change is written into
     * it; a new binding replaces the previous one
     */
    public void setField(Object target, String name) {
        if (binding == null) {
            getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
                @Override
                public void insertUpdate(javax.swing.event.DocumentEvent e) {
                    binding.update(getText());
                }

                @Override
                public void removeUpdate(javax.swing.event.DocumentEvent e) {
                    binding.update(getText());
                }

                @Override
                public void changedUpdate(javax.swing.event.DocumentEvent e) {
                    binding.update(getText());
                }
            });
        }
        binding = new FlatFieldBinding(target, name);
    }
}
