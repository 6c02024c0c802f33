package art.library.gui.flat;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Flat text field with a thin line border; its look ({@link #getLook()}) holds font, colours,
 * border and margin.
 */
public class FlatTextField extends JTextField {

    protected FlatLook look;
    private final FlatLookSupport support = new FlatLookSupport();
    private boolean applying = false;

    public FlatTextField() {
        this("");
    }

    public FlatTextField(String text) {
        super(text);
        look = FlatLook.text();
        applyLook();
    }

    public FlatTextField(int columns) {
        this("");
        setColumns(columns);
    }

    public FlatLook getLook() {
        return look;
    }

    /**
     * Accepts only numbers between minimum and maximum (or any text when numeric is false).
     */
    public void setNumeric(boolean numeric, double minimum, double maximum) {
        AbstractDocument document = (AbstractDocument) getDocument();
        if (!numeric) {
            document.setDocumentFilter(null);
            return;
        }
        document.setDocumentFilter(new DocumentFilter() {
            @Override
            public void insertString(FilterBypass fb, int offset, String text, AttributeSet attributes) throws BadLocationException {
                replace(fb, offset, 0, text, attributes);
            }

            @Override
            public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
                replace(fb, offset, length, "", null);
            }

            @Override
            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attributes) throws BadLocationException {
                String current = fb.getDocument().getText(0, fb.getDocument().getLength());
                String result = current.substring(0, offset) + (text == null ? "" : text) + current.substring(offset + length);
                if (isAcceptable(result, minimum, maximum)) fb.replace(offset, length, text, attributes);
                else Toolkit.getDefaultToolkit().beep();
            }
        });
        if (!isAcceptable(getText(), minimum, maximum)) setText("");
    }

    // Empty, a sign being typed, or a number within the limits
    private static boolean isAcceptable(String text, double minimum, double maximum) {
        String value = text.trim();
        if (value.isEmpty() || (value.equals("-") && minimum < 0)) return true;
        if (value.endsWith(".")) value = value.substring(0, value.length() - 1);
        try {
            double number = Double.parseDouble(value);
            boolean growing = number >= 0 && minimum > 0 && number < minimum;
            return (number >= minimum || growing) && number <= maximum && !value.contains("e") && !value.contains("E");
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * On every change, gives the text to the method named name (one parameter) of the target, or sets
     * it into its field of that name, converted to the parameter / field type.
     */
    public void setField(Object target, String name) {
        FlatFieldBinding binding = new FlatFieldBinding(target, name);
        getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                binding.update(getText());
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                binding.update(getText());
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                binding.update(getText());
            }
        });
    }

    /** Copies the look into the field properties */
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
    public void setHorizontalAlignment(int alignment) {
        if (look != null && !applying) look.horizontalAlignment = alignment;
        super.setHorizontalAlignment(alignment);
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
