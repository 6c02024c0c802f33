package art.library.gui.flat;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.border.Border;

/**
 * Flat check box; optionally a different text for the selected and deselected states
 * (e.g. "Yes" / "No").
 */
public class FlatCheckBox extends JCheckBox {

    protected FlatLook look;
    private final FlatLookSupport support = new FlatLookSupport();
    private boolean applying = false;

    private String selectedText = null;
    private String deselectedText = null;


    public FlatCheckBox() {
        this(null, (Icon) null);
    }

    public FlatCheckBox(String text) {
        this(text, (Icon) null);
    }

    public FlatCheckBox(String text, Icon icon) {
        super(text, icon);
        look = FlatLook.label();
        look.font = FlatLook.button().font;
        setRolloverEnabled(true);
        applyLook();
    }

    /** Check box whose text is selectedText while selected and deselectedText otherwise */
    public FlatCheckBox(String selectedText, String deselectedText) {
        this(deselectedText, (Icon) null);
        this.selectedText = selectedText;
        this.deselectedText = deselectedText;
        addItemListener(e -> updateText());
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

    /** Texts shown while selected and while not selected */
    public void setText(String selectedText, String deselectedText) {
        boolean listening = this.selectedText != null || this.deselectedText != null;
        this.selectedText = selectedText;
        this.deselectedText = deselectedText;
        if (!listening) addItemListener(e -> updateText());
        updateText();
    }

    private void updateText() {
        if (selectedText != null || deselectedText != null) setText(isSelected() ? selectedText : deselectedText);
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
